// Stand-in for the effect list of an animated dialog library, written from the app's calls.
package b.a.a.a.a;

/** Show effects for dialog {@link c}. */
public enum b_2 {
    Fliph,
    Newspager
}

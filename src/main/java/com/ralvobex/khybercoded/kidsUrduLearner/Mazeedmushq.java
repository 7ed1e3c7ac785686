/*
 * Shows a menu of five game categories. Tapping a category opens one game screen picked at random
 * from that category's numbered activities, then closes this menu. onCreate makes this activity
 * the single click listener for every image button, starts a shared entrance animation on the five
 * category buttons, loads a banner ad and sets the sound icon from the stored preference. onClick
 * tells the buttons apart by comparing the tapped view with each button field, so onCreate must
 * assign those fields before any click arrives. The on-screen back button and the system back key
 * both return to MainActivity, and the sound button flips the "Soundspref" preference between "on"
 * and "off".
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Acts both as the screen and as the one click listener shared by all seven image buttons it
 * shows.
 */
public class Mazeedmushq extends AppCompatActivity implements View.OnClickListener{
    /**
     * The five category buttons plus back and sound. All are looked up in onCreate, and onClick
     * compares a tapped view against them by reference to choose a branch.
     */
    ImageView chooseButton,catchFrogsButton,catchDucksButton,blanksButton,matchingButton,backButton,soundButton;
    /**
     * One animation instance, loaded once and started on all five category buttons.
     */
    Animation animation;
    AdView adView;
    /**
     * Default shared preferences. The sound choice is stored under the "Soundspref" key here, read
     * once in onCreate and rewritten by each sound toggle.
     */
    SharedPreferences preferences;
    /**
     * Cached copy of the stored sound value. onClick decides which way to toggle from this cache
     * rather than reading storage first, so it must be refreshed after every write.
     */
    String soundSetting;
    /**
     * Created once in onCreate and reused by every sound toggle.
     */
    SharedPreferences.Editor editor;
    /**
     * Lets the default back handling run first, then explicitly opens MainActivity with the
     * right-slide transition. This is the same destination and animation the on-screen back button
     * uses. finish removes this menu from the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mazeedmushq);
        chooseButton=(ImageView)findViewById(R.id.choose);
        catchFrogsButton=(ImageView)findViewById(R.id.catchfrogs);
        catchDucksButton=(ImageView)findViewById(R.id.catchducks);
        blanksButton=(ImageView)findViewById(R.id.blanks);
        matchingButton=(ImageView)findViewById(R.id.matching);
        // Loaded with the application context. The same Animation object is passed to five views
        // further down.
        animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.secondanimation);
        // Every button gets this activity as its listener, so onClick has to identify the source
        // by comparing v with each field.
        chooseButton.setOnClickListener(this);
        catchDucksButton.setOnClickListener(this);
        catchFrogsButton.setOnClickListener(this);
        blanksButton.setOnClickListener(this);
        matchingButton.setOnClickListener(this);

        // Initializes the ads library with the app ID from string resources before the banner is
        // asked to load anything.
        MobileAds.initialize(this, getResources().getString(R.string.App_ID));
        adView = (AdView) findViewById(R.id.adView);
        // The request is assembled in steps: create a builder, add a test device entry, build it,
        // then hand the result to the banner.
        AdRequest.Builder build=new  AdRequest.Builder();
        build.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest request=build.build();
        adView.loadAd(request);
        soundButton=(ImageView)findViewById(R.id.soundbtn17);
        backButton=(ImageView)findViewById(R.id.backbtn17);
        soundButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The editor is created once here, and both toggle branches in onClick write through it.
        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
        // A missing key yields the default "Not found", which fails the "on" test below, so a
        // first launch shows the sound-off icon. The test ignores case, so a stored "ON" also
        // shows sound_on.
        soundSetting = preferences.getString("Soundspref", "Not found");
        if (soundSetting.equalsIgnoreCase("on"))
            soundButton.setImageResource(R.drawable.sound_on);
        else
            soundButton.setImageResource(R.drawable.sound_off);

        // Only the five category buttons animate; the back and sound buttons are left still.
        chooseButton.startAnimation(animation);
        catchDucksButton.startAnimation(animation);
        catchFrogsButton.startAnimation(animation);
        blanksButton.startAnimation(animation);
        matchingButton.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        if(v==chooseButton){
            // A new Random is created on each tap. nextInt(29) returns a value from 0 to 28 with
            // equal chance, and that value selects the class in the chain below. For example, a =
            // 0 opens chooseActivity and a = 27 opens choose27Main2Activity.
            Random random=new Random();
            int a=random.nextInt(29);
            Intent it=null;
            if(a==0){
            it=new Intent(getApplicationContext(),chooseActivity.class);
            }
            else if(a==1){
                it=new Intent(getApplicationContext(),Choose1Activity.class);
            }
            else if(a==2){
                it=new Intent(getApplicationContext(),choose2Activity.class);
            }
            else if(a==3){
                it=new Intent(getApplicationContext(),choose3Activity.class);
            }
            else if(a==4){
                it=new Intent(getApplicationContext(),choose4Activity.class);
            }
            else if(a==5){
                it=new Intent(getApplicationContext(),choose5Activity.class);
            }
            else if(a==6){
                it=new Intent(getApplicationContext(),choose6Activity.class);
            }
            else if(a==7){
                it=new Intent(getApplicationContext(),choose7Activity.class);
            }
            else if(a==8){
                it=new Intent(getApplicationContext(),choose8Activity.class);
            }
            else if(a==9){
                it=new Intent(getApplicationContext(),choose9Activity.class);
            }
            else if(a==10){
                it=new Intent(getApplicationContext(),choose10Activity.class);
            }
            else if(a==11){
                it=new Intent(getApplicationContext(),choose11Activity.class);
            }
            else if(a==12){
                it=new Intent(getApplicationContext(),choose12Activity.class);
            }
            else if(a==13){
                it=new Intent(getApplicationContext(),choose13Activity.class);
            }
            else if(a==14){
                it=new Intent(getApplicationContext(),choose14Activity.class);
            }
            else if(a==15){
                it=new Intent(getApplicationContext(),choose15Activity.class);
            }
            else if(a==16){
                it=new Intent(getApplicationContext(),choose16Activity.class);
            }
            else if(a==17){
                it=new Intent(getApplicationContext(),choose17Activity.class);
            }
            else if(a==18){
                it=new Intent(getApplicationContext(),choose18Activity.class);
            }
            else if(a==19){
                it=new Intent(getApplicationContext(),choose19Activity.class);
            }
            else if(a==20){
                it=new Intent(getApplicationContext(),choose20Activity.class);
            }
            else if(a==21){
                it=new Intent(getApplicationContext(),choose21Activity.class);
            }
            else if(a==22){
                it=new Intent(getApplicationContext(),choose22Activity.class);
            }
            else if(a==23){
                it=new Intent(getApplicationContext(),choose23Activity.class);
            }
            else if(a==24){
                it=new Intent(getApplicationContext(),choose24Activity.class);
            }
            else if(a==25){
                it=new Intent(getApplicationContext(),choose25Activity.class);
            }
            else if(a==26){
                it=new Intent(getApplicationContext(),choose26Activity.class);
            }
            else if(a==27){
                it=new Intent(getApplicationContext(),choose27Main2Activity.class);
            }
            else if(a==28){
                it=new Intent(getApplicationContext(),choose28Activity.class);
            }
            else if(a==29){
                it=new Intent(getApplicationContext(),choose29Activity.class);
            }
            else if(a==30){
                it=new Intent(getApplicationContext(),choose30Activity.class);
            }
            // A game starts only if a branch assigned an Intent. overridePendingTransition is
            // called right after startActivity so the left-slide animation applies to this launch.
            // finish then drops the menu from the back stack.
            if(it!=null){
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                finish();
            }
        }
        else if(v==catchDucksButton){
            // nextInt(36) returns 0 to 35. Duck classes are numbered one above a, so a = 0 opens
            // duck1 and a = 35 opens duck36Activity.
            Random random=new Random();
            int a=random.nextInt(36);
            Intent it=null;
            if(a==0){
                it=new Intent(getApplicationContext(),duck1.class);
            }
            else if(a==1){
                it=new Intent(getApplicationContext(),duck2Activity.class);
            }
            else if(a==2){
                it=new Intent(getApplicationContext(),duck3Activity.class);
            }
            else if(a==3){
                it=new Intent(getApplicationContext(),duck4Activity.class);
            }
            else if(a==4){
                it=new Intent(getApplicationContext(),duck5Activity.class);
            }
            else if(a==5){
                it=new Intent(getApplicationContext(),duck6Activity.class);
            }
            else if(a==6){
                it=new Intent(getApplicationContext(),duck7Activity.class);
            }
            else if(a==7){
                it=new Intent(getApplicationContext(),duck8Activity.class);
            }
            else if(a==8){
                it=new Intent(getApplicationContext(),duck9Activity.class);
            }
            else if(a==9){
                it=new Intent(getApplicationContext(),duck10Activity.class);
            }
            else if(a==10){
                it=new Intent(getApplicationContext(),duck11Activity.class);
            }
            else if(a==11){
                it=new Intent(getApplicationContext(),duck12Activity.class);
            }
            else if(a==12){
                it=new Intent(getApplicationContext(),duck13Activity.class);
            }
            else if(a==13){
                it=new Intent(getApplicationContext(),duck14Activity.class);
            }
            else if(a==14){
                it=new Intent(getApplicationContext(),duck15Activity.class);
            }
            else if(a==15){
                it=new Intent(getApplicationContext(),duck16Activity.class);
            }
            else if(a==16){
                it=new Intent(getApplicationContext(),duck17Activity.class);
            }
            else if(a==17){
                it=new Intent(getApplicationContext(),duck18Activity.class);
            }
            else if(a==18){
                it=new Intent(getApplicationContext(),duck19Activity.class);
            }
            else if(a==19){
                it=new Intent(getApplicationContext(),duck20Activity.class);
            }
            else if(a==20){
                it=new Intent(getApplicationContext(),duck21Activity.class);
            }
            else if(a==21){
                it=new Intent(getApplicationContext(),duck22Activity.class);
            }
            else if(a==22){
                it=new Intent(getApplicationContext(),duck23Activity.class);
            }
            else if(a==23){
                it=new Intent(getApplicationContext(),duck24Activity.class);
            }
            else if(a==24){
                it=new Intent(getApplicationContext(),duck25Activity.class);
            }
            else if(a==25){
                it=new Intent(getApplicationContext(),duck26Activity.class);
            }
            else if(a==26){
                it=new Intent(getApplicationContext(),duck27Activity.class);
            }
            else if(a==27){
                it=new Intent(getApplicationContext(),duck28Activity.class);
            }
            else if(a==28){
                it=new Intent(getApplicationContext(),duck29Activity.class);
            }
            else if(a==29){
                it=new Intent(getApplicationContext(),duck30Activity.class);
            }
            else if(a==30){
                it=new Intent(getApplicationContext(),duck31Activity.class);
            }
            else if(a==31){
                it=new Intent(getApplicationContext(),duck32Activity.class);
            }
            else if(a==32){
                it=new Intent(getApplicationContext(),duck33Activity.class);
            }
            else if(a==33){
                it=new Intent(getApplicationContext(),duck34Activity.class);
            }
            else if(a==34){
                it=new Intent(getApplicationContext(),duck35Activity.class);
            }
            else if(a==35){
                it=new Intent(getApplicationContext(),duck36Activity.class);
            }
            else if(a==36){
                it=new Intent(getApplicationContext(),duck37Activity.class);
            }
            // Same shared launch step as in the choose branch: start the game, slide left, then
            // finish this menu.
            if(it!=null){
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                finish();
            }
        }
        else if(v==catchFrogsButton){
            // nextInt(36) returns 0 to 35. Frog classes match a directly after the unnumbered
            // first one, so a = 0 opens frogActivity and a = 12 opens frog12Activity.
            Random random=new Random();
            int a=random.nextInt(36);
            Intent it=null;
            if(a==0){
                it=new Intent(getApplicationContext(),frogActivity.class);
            }
            else if(a==1){
                it=new Intent(getApplicationContext(),frog1Activity.class);
            }
            else if(a==2){
                it=new Intent(getApplicationContext(),frog2Activity.class);
            }
            else if(a==3){
                it=new Intent(getApplicationContext(),frog3Activity.class);
            }
            else if(a==4){
                it=new Intent(getApplicationContext(),frog4Activity.class);
            }
            else if(a==5){
                it=new Intent(getApplicationContext(),frog5Activity.class);
            }
            else if(a==6){
                it=new Intent(getApplicationContext(),frog6Activity.class);
            }
            else if(a==7){
                it=new Intent(getApplicationContext(),frog7Activity.class);
            }
            else if(a==8){
                it=new Intent(getApplicationContext(),frog8Activity.class);
            }
            else if(a==9){
                it=new Intent(getApplicationContext(),frog9Activity.class);
            }
            else if(a==10){
                it=new Intent(getApplicationContext(),frog10Activity.class);
            }
            else if(a==11){
                it=new Intent(getApplicationContext(),frog11Activity.class);
            }
            else if(a==12){
                it=new Intent(getApplicationContext(),frog12Activity.class);
            }
            else if(a==13){
                it=new Intent(getApplicationContext(),frog13Activity.class);
            }
            else if(a==14){
                it=new Intent(getApplicationContext(),frog14Activity.class);
            }
            else if(a==15){
                it=new Intent(getApplicationContext(),frog15Activity.class);
            }
            else if(a==16){
                it=new Intent(getApplicationContext(),frog16Activity.class);
            }
            else if(a==17){
                it=new Intent(getApplicationContext(),frog17Activity.class);
            }
            else if(a==18){
                it=new Intent(getApplicationContext(),frog18Activity.class);
            }
            else if(a==19){
                it=new Intent(getApplicationContext(),frog19Activity.class);
            }
            else if(a==20){
                it=new Intent(getApplicationContext(),frog20Activity.class);
            }
            else if(a==21){
                it=new Intent(getApplicationContext(),frog21Activity.class);
            }
            else if(a==22){
                it=new Intent(getApplicationContext(),frog22Activity.class);
            }
            else if(a==23){
                it=new Intent(getApplicationContext(),frog23Activity.class);
            }
            else if(a==24){
                it=new Intent(getApplicationContext(),frog24Activity.class);
            }
            else if(a==25){
                it=new Intent(getApplicationContext(),frog25Activity.class);
            }
            else if(a==26){
                it=new Intent(getApplicationContext(),frog26Activity.class);
            }
            else if(a==27){
                it=new Intent(getApplicationContext(),frog27Activity.class);
            }
            else if(a==28){
                it=new Intent(getApplicationContext(),frog28Activity.class);
            }
            else if(a==29){
                it=new Intent(getApplicationContext(),frog29Activity.class);
            }
            else if(a==30){
                it=new Intent(getApplicationContext(),frog30Activity.class);
            }
            else if(a==31){
                it=new Intent(getApplicationContext(),frog31Activity.class);
            }
            else if(a==32){
                it=new Intent(getApplicationContext(),frog32Activity.class);
            }
            else if(a==33){
                // Started without the slide transition
                it=new Intent(getApplicationContext(),frog33Activity.class);
                // This branch launches and finishes on its own. The return is required: without
                // it, the shared block below would start frog33Activity a second time, this time
                // with the slide transition.
                startActivity(it);
                finish();
                return;
            }
            else if(a==34){
                it=new Intent(getApplicationContext(),frog34Activity.class);
            }
            else if(a==35){
                it=new Intent(getApplicationContext(),frog35Activity.class);
            }
            else if(a==36){
                it=new Intent(getApplicationContext(),frog36Activity.class);
            }
            // Reached for every frog value except 33, which returned early above.
            if(it!=null){
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                finish();
            }
        }
        else if(v==blanksButton){
            // nextInt(8) returns 0 to 7, and a = n opens b(n+1)Activity. For example, a = 0 opens
            // b1Activity and a = 7 opens b8Activity.
            Random random=new Random();
            int a=random.nextInt(8);
            Intent it=null;
            if(a==0){
                it=new Intent(getApplicationContext(),b1Activity.class);
            }
            else if(a==1){
                it=new Intent(getApplicationContext(),b2Activity.class);
            }
            else if(a==2){
                it=new Intent(getApplicationContext(),b3Activity.class);
            }
            else if(a==3){
                it=new Intent(getApplicationContext(),b4Activity.class);
            }
            else if(a==4){
                it=new Intent(getApplicationContext(),b5Activity.class);
            }
            else if(a==5){
                it=new Intent(getApplicationContext(),b6Activity.class);
            }
            else if(a==6){
                it=new Intent(getApplicationContext(),b7Activity.class);
            }
            else if(a==7){
                it=new Intent(getApplicationContext(),b8Activity.class);
            }
            else if(a==8){
                it=new Intent(getApplicationContext(),b9Activity.class);
            }
            else if(a==9){
                it=new Intent(getApplicationContext(),b10Activity.class);
            }
            else if(a==10){
                it=new Intent(getApplicationContext(),b11Activity.class);
            }
            // Same launch, left slide and finish sequence as the other category branches.
            if(it!=null){
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                finish();
            }
        }
        else if(v==matchingButton){
            // nextInt(8) again returns 0 to 7, selecting from blanksActivity, blank2Activity to
            // blank4Activity, then blanks5Activity onward. For example, a = 4 opens
            // blanks5Activity.
            Random random=new Random();
            int a=random.nextInt(8);
            Intent it=null;
            if(a==0){
                it=new Intent(getApplicationContext(),blanksActivity.class);
            }
            else if(a==1){
                it=new Intent(getApplicationContext(),blank2Activity.class);
            }
            else if(a==2){
                it=new Intent(getApplicationContext(),blank3Activity.class);
            }
            else if(a==3){
                it=new Intent(getApplicationContext(),blank4Activity.class);
            }
            else if(a==4){
                it=new Intent(getApplicationContext(),blanks5Activity.class);
            }
            else if(a==5){
                it=new Intent(getApplicationContext(),blanks6Activity.class);
            }
            else if(a==6){
                it=new Intent(getApplicationContext(),blanks7Activity.class);
            }
            else if(a==7){
                it=new Intent(getApplicationContext(),blanks8Activity.class);
            }
            else if(a==8){
                it=new Intent(getApplicationContext(),blanks9Activity.class);
            }
            // Same launch, left slide and finish sequence as the other category branches.
            if(it!=null){
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                finish();
            }
        }
        // Same destination and right-slide transition as onBackPressed, but the default back
        // handling is not run first.
        if(v==backButton){
            Intent it=null;
            // A fresh MainActivity launch each time; no existing instance is looked up.
            it=new Intent(getApplicationContext(),MainActivity.class);

            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            finish();
        }
        if(v==soundButton){

            // The toggle reads the cached value, not storage. "on" (in any case) becomes "off",
            // and anything else, including the "Not found" default, becomes "on".
            if (soundSetting.equalsIgnoreCase("on")){
                editor.putString("Soundspref","off");
                // commit writes synchronously, so the re-read at the end of this branch already
                // sees the new value.
                editor.commit();
                soundButton.setImageResource(R.drawable.sound_off);}

            else
            {    editor.putString("Soundspref","on");
                // Both branches commit before swapping the icon, so the icon always matches the
                // value just saved.
                editor.commit();
                soundButton.setImageResource(R.drawable.sound_on);}
            // Refreshes the cache from storage so the next tap toggles the other way. For example:
            // cache "on", tap writes "off", cache becomes "off", and the next tap writes "on".
            soundSetting=preferences.getString("Soundspref","Not found");
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resumes first, then the banner, the reverse of the order used in onPause.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}

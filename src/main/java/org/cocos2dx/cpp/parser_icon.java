/*
 * Acts as a splash screen: unless the activity was only brought back to the front, it shows the
 * splash layout, loads the ad flag and launch count into AppConfig, records this launch in the
 * "config" preferences, then schedules two main-thread messages. The first opens Game after 200 ms
 * with a fade, the second closes this screen after 3500 ms, so Game starts while the splash is
 * still shown and back presses are ignored meanwhile.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import free.ocean.fish.solitaire.match.R;

import java.util.Calendar;

public class parser_icon extends Activity {

	CheckJniHandler mHandler;
	FinishHandler finishHandler;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
    	// A relaunch that only brings an existing task forward closes at once, so the launch count
    	// is not bumped and Game is not started a second time.
    	if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
    		finish();
    		return;
    	}

        setContentView(R.layout.splash);
        
        if(!isGooglePlayServiceAvailable(this)){
        	   	
        	AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("Alert").setMessage("You need to install Google Play service")
        			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {

							finish();
							
						}
					});
        	
        	builder.show();
        	return;
        }
        
        
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        int noAds = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("no_ads", 0);


        // Only the exact stored value 10000 sets the flag; the default 0 or any other value leaves
        // AppConfig.noAds as it was.
        if(noAds ==10000){
        	AppConfig.noAds = true;
        }
        
        AppConfig.startTimes = sharedPreferences.getInt("start_times", 0);
        Log.e("fff", "startTimes = " + AppConfig.startTimes);
        
        Message msg = new Message();
        msg.what = 0;
        mHandler = new CheckJniHandler();
        mHandler.sendMessageDelayed(msg, 200);
        
        
        Message m = new Message();
        m.what = 0;
        finishHandler = new FinishHandler();
        finishHandler.sendMessageDelayed(m, 3500);
       
                
        long currentTs = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        editor.putLong("start_time", currentTs);
        editor.commit();
        
        
        // The same editor is reused, so this second commit writes the count read above plus one,
        // e.g. a stored 3 becomes 4.
        editor.putInt("start_times", AppConfig.startTimes+1);
        editor.commit();
                
    }
    
    
    public static boolean isGooglePlayServiceAvailable(Context context){
	    	return true;
		
	}

    
    @Override
    public void onBackPressed() {
    	
    }
    
    
    class CheckJniHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Intent intent = new Intent(parser_icon.this, Game.class);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_fade, R.anim.animation_fade);
		}
    }
    
    class FinishHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			finish();
			
		}
    }
    
}

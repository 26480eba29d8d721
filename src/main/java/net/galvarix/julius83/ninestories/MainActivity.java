/*
 * Main menu of a nine-story picture book: each of the nine tap handlers plays a page-turn sound
 * and opens the matching story activity. The SoundPool is created and the sound loaded in
 * onCreate, shared by every handler through the bpsound id, and released in onDestroy, so the
 * handlers depend on running between those two calls. Pressing back opens a confirm dialog built
 * in onCreateDialog, whose positive button finishes the activity.
 */
package net.galvarix.julius83.ninestories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class MainActivity extends Activity {
	
	/**
	 * Created in onCreate and released in onDestroy; every tale handler plays through it.
	 */
	SoundPool pool;
	/**
	 * Sample id returned by SoundPool.load, not a raw resource id.
	 */
	int bpsound;

	private static final int DIALOG_YES_NO_MESSAGE = 1;

	  @Override
	  protected Dialog onCreateDialog(int id) {
	    // Stays null for any id other than DIALOG_YES_NO_MESSAGE.
	    AlertDialog dialog = null;

	    switch( id ) {
	    case DIALOG_YES_NO_MESSAGE :
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setTitle("책덮기")
	          .setMessage("Nine Stories책을 그만보시겠습니까?")
	          .setCancelable(true)
	          .setPositiveButton("그만보기", new DialogInterface.OnClickListener() {
	            // 확인시 처리 로직
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	finish();
	            }
	          })
	          .setNegativeButton("취소", new DialogInterface.OnClickListener() {
	            // 취소시 처리 로직
	            public void onClick(DialogInterface dialog, int whichButton) {
	              // Only closes the dialog, so the menu stays open.
	              dialog.cancel();
	            }
	          });

	      dialog = builder.create();
	      break;
	    }
	    return dialog;
	  }

	  //현 메인엑티비티를 보여주는 함수
	  protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_main);
		    // One pool for every tap, loaded here so that the sound is ready before the first tap.
		    // It allows one stream at a time.
		    pool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		    // Loading is asynchronous, so a tap that comes before loading finishes may play
		    // nothing.
		    bpsound = pool.load(this, R.raw.book_page_sound,1);
	  }

	  public void onDestroy(){
		  super.onDestroy();
		  // Frees the pool's resources; bpsound is no longer usable afterwards.
		  pool.release();
	  }
	  
	  //9개의 이야기를 클릭 했을 때 실행되는 함수
	  public void taleFirst(View view) {
		  // Left and right volume 1, priority 0, loop 0 (play once) and rate 1 (normal speed); the
		  // next tap's sound replaces this one, since the pool allows one stream.
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, GoodNightMax.class);
		  startActivity(intend);
	  }
	  public void taleSecond(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, HowCanYouGoThere.class);
		  startActivity(intend);
	  }
	  public void taleThird(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, HideAndSeek.class);
		  startActivity(intend);
	  }
	  public void taleFourth(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, WhatDoYouWantToBe.class);
		  startActivity(intend);
	  }
	  public void taleFifth(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, AVerySpecialChristmas.class);
		  startActivity(intend);
	  }  
	  public void taleSix(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, TheSnowWhiteContinued.class);
		  startActivity(intend);
	  }  
	  public void taleSeven(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, WhereIsMyFamily.class);
		  startActivity(intend);
	  }
	  public void taleEight(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, TheWagesOfWorkers.class);
		  startActivity(intend);
	  }
	  public void taleNine(View view){
		  pool.play(bpsound, 1, 1, 0, 0, 1);
		  Intent intend = new Intent(this, TheNewChunhyangjeon.class);
		  startActivity(intend);
	  }
	  
	  // 종료시 alert창으로 그만보기를 선택할 수 있도록 한다.
	  public void onBackPressed() {
		  // The Activity creates this managed dialog through onCreateDialog on first use and
		  // reuses it after that.
		  showDialog( DIALOG_YES_NO_MESSAGE );  
	  }
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}

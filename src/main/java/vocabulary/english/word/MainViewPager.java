/*
 * Hosts the quiz pages. onCreate takes the question list from the launching intent, sizes two
 * shared GlobalVar arrays to one entry per question and hands the list to MyPagerAdapter for the
 * ViewPager. QuestionLession pages later write 1 into mCheckQuestionReturn at their index on
 * success. selectItem moves the static pager, which onCreate sets.
 */
package vocabulary.english.word;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import vocabulary.english.word.common.GlobalVar;
import vocabulary.english.word.model.ListQuestionModel;

public class MainViewPager extends FragmentActivity {
	static ViewPager pager;
	ArrayList<ListQuestionModel> listQues;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_viewpager);
		
		listQues = (ArrayList<ListQuestionModel>) getIntent().getSerializableExtra("put_listQuestion");	
		
		// Pass the question list to MyPagerAdapter to process it
		int sizePage = listQues.size();
		GlobalVar.mCheckQuestionTitle = new String[sizePage];
		// Titles become "1" to "n" and every result starts at 0, so a list of 3 gives titles 1, 2,
		// 3 and results 0, 0, 0.
		GlobalVar.mCheckQuestionReturn = new Integer[sizePage];
		
		for( int j = 0; j < sizePage ; j++){
			GlobalVar.mCheckQuestionTitle[j] = String.valueOf(j+1);
			GlobalVar.mCheckQuestionReturn[j] = 0;
		}
		
		MyPagerAdapter pageAdapter = new MyPagerAdapter(getSupportFragmentManager(), listQues);
		
	    pager = (ViewPager) findViewById(R.id.myViewPager);
	    pager.setOffscreenPageLimit(sizePage); // set count left see and right see on ViewPager page  
	    pager.setAdapter(pageAdapter);
	    
	}
	/**
	 * Works through the static field, so callers need no instance, but only after onCreate has
	 * assigned pager.
	 */
	public static void selectItem(int position) {
		pager.setCurrentItem(position);
		
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity first; Login is then started in its place.
		Intent intent = new Intent(getBaseContext(),Login.class);
		startActivity(intent);
		finish();
	}

}

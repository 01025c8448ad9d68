/*
 * Feeds the ViewPager one QuestionLession page per list entry, so the page at position p shows
 * question p.
 */
package vocabulary.english.word;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import vocabulary.english.word.model.ListQuestionModel;

/**
 * One QuestionLession page per question.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
	ArrayList<ListQuestionModel> listQues;

	public MyPagerAdapter(FragmentManager fm, ArrayList<ListQuestionModel> listQues) {
		super(fm);
		this.listQues = listQues;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a new page from the question at that position; the list is held by reference as
		// the constructor received it.
		return new QuestionLession(listQues.get(position));
	}

	@Override
	public int getCount() {
		return listQues.size();
	}
}

/*
 * Answers the first of three questions, then opens the answers dialog from that page's list icon
 * and checks the three row labels. It then picks the third row and checks that the pager moves to
 * position 2 and the dialog closes.
 */
package vocabulary.english.word.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vocabulary.english.word.MainViewPager;
import vocabulary.english.word.R;

import static vocabulary.english.word.QuestionLessionTest.NO_PICTURE;
import static vocabulary.english.word.QuestionLessionTest.page;
import static vocabulary.english.word.QuestionLessionTest.question;
import static vocabulary.english.word.QuestionLessionTest.startQuiz;
import static vocabulary.english.word.QuestionLessionTest.tap;

@RunWith(RobolectricTestRunner.class)
public class DialogListAnwserTest {

	@Test
	public void listShowsAnsweredQuestionsAndMovesTheQuizToTheChosenOne() {
		MainViewPager quiz = startQuiz(question("CAT", "TXAC", NO_PICTURE, 0), question("DOG", "GODX", NO_PICTURE, 1),
				question("SUN", "NUSX", NO_PICTURE, 2));
		View first = page(quiz, 0);
		tap(first, "aws4", "aws3", "aws1");

		first.findViewById(R.id.listLesson).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's content frame holds the ListView as its only child, where setContentView
		// placed it.
		ListView rows = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Q.1  - Answered", rows.getAdapter().getItem(0));
		assertEquals("Q.2  - Not answered", rows.getAdapter().getItem(1));
		assertEquals("Q.3  - Not answered", rows.getAdapter().getItem(2));

		// performItemClick(2) passes position 2 to the click listener, which moves MainViewPager
		// there; idling the main looper lets posted work finish before the checks.
		shadowOf(rows).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ViewPager) quiz.findViewById(R.id.myViewPager)).getCurrentItem());
		assertFalse(dialog.isShowing());
	}
}

/*
 * Checks that tapping Start opens MainViewPager, finishes Login, and gives the quiz one page per
 * bundled word, in order.
 */
package vocabulary.english.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void startOpensTheQuizWithAPagePerBundledQuestion() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.start).performClick();

		// The shadow only records the Intent; no quiz exists until it is built below from that
		// same Intent.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainViewPager.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());

		// Starting from the very Intent Login sent makes the question list pass through the same
		// extra.
		MainViewPager quiz = Robolectric.buildActivity(MainViewPager.class, next).setup().get();
		String[] words = login.getResources().getStringArray(R.array.question_words);
		assertEquals(words.length, ((ViewPager) quiz.findViewById(R.id.myViewPager)).getAdapter().getCount());
		for (int i = 0; i < words.length; i++) {
			// Each page's header must reveal that page's word, which proves question i sits on
			// page i.
			TextView header = (TextView) QuestionLessionTest.page(quiz, i).findViewById(R.id.questionExamp);
			header.performClick();
			assertEquals("Answer: " + words[i], header.getText().toString());
		}
	}
}

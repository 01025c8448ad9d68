/*
 * Drives QuestionLession pages inside a real MainViewPager under Robolectric. startQuiz hands
 * questions over the same extra Login uses, page finds a page's view through its fragment tag, and
 * button and tap reach slots and letters by id name. Before each test the static score is zeroed,
 * so points from one test cannot show in the next, and a one-question page is built for CAT with
 * the letters T, X, A, C.
 */
package vocabulary.english.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import vocabulary.english.word.common.GlobalVar;
import vocabulary.english.word.model.ListQuestionModel;

@RunWith(RobolectricTestRunner.class)
public class QuestionLessionTest {
	/**
	 * Picture address for pages whose image is not under test; port 1 on the loopback address
	 * normally has nothing listening.
	 */
	public static final String NO_PICTURE = "http://127.0.0.1:1/none.png";

	MainViewPager quiz;
	View page;

	/**
	 * Builds a question as Login does: the word, the offered letters, the picture address and the
	 * zero-based answer index.
	 */
	public static ListQuestionModel question(String word, String letters, String img, int id) {
		ListQuestionModel m = new ListQuestionModel();
		m.setQuestionlesson(word);
		m.setQuestionconfuse(letters);
		m.setImg(img);
		m.setIdanwser(id);
		return m;
	}

	/** Starts the quiz as Login hands it on. */
	public static MainViewPager startQuiz(ListQuestionModel... questions) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainViewPager.class);
		intent.putExtra("put_listQuestion", new ArrayList<ListQuestionModel>(Arrays.asList(questions)));
		return Robolectric.buildActivity(MainViewPager.class, intent).setup().get();
	}

	/**
	 * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>"; the
	 * fragment must already be added, or findFragmentByTag gives null.
	 */
	public static View page(MainViewPager quiz, int position) {
		return quiz.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.myViewPager + ":" + position).getView();
	}

	/**
	 * Finds a button by its id name, such as "qs3" for the third answer slot or "aws2" for the
	 * second offered letter.
	 */
	public static Button button(View page, String name) {
		return (Button) page.findViewById(page.getResources().getIdentifier(name, "id", "vocabulary.english.word"));
	}

	public static void tap(View page, String... names) {
		for (String name : names) {
			button(page, name).performClick();
		}
	}

	@Before
	public void startCatQuestion() {
		GlobalVar.scoreLession = 0;
		quiz = startQuiz(question("CAT", "TXAC", NO_PICTURE, 0));
		page = page(quiz, 0);
	}

	@Test
	public void pageShowsHeaderASlotPerLetterAndTheOfferedLetters() {
		assertEquals("Q.1  - Answer", ((TextView) page.findViewById(R.id.questionExamp)).getText().toString());
		// CAT shows three of the eight slots and leaves the rest GONE; TXAC shows four of the
		// fourteen letter buttons, with X second.
		for (int i = 1; i <= 8; i++) {
			assertEquals(i <= 3 ? View.VISIBLE : View.GONE, button(page, "qs" + i).getVisibility());
		}
		for (int i = 1; i <= 14; i++) {
			assertEquals(i <= 4 ? View.VISIBLE : View.GONE, button(page, "aws" + i).getVisibility());
		}
		assertEquals("X", button(page, "aws2").getText().toString());

		// longer words and letter lists are cut to 8 slots and 14 letters
		View longPage = page(startQuiz(question("ELEPHANTS", "ABCDEFGHIJKLMNOP", NO_PICTURE, 0)), 0);
		assertEquals(View.VISIBLE, button(longPage, "qs8").getVisibility());
		assertEquals(View.VISIBLE, button(longPage, "aws14").getVisibility());
		// N is the fourteenth letter of ABCDEFGHIJKLMNOP, so letters past the fourteenth are
		// dropped.
		assertEquals("N", button(longPage, "aws14").getText().toString());
	}

	@Test
	public void letterFillsFirstEmptySlotAndEmptyingASlotShowsItAgain() {
		tap(page, "aws4"); // C
		assertEquals("C", button(page, "qs1").getText().toString());
		assertEquals(View.INVISIBLE, button(page, "aws4").getVisibility());

		tap(page, "qs2"); // empty: nothing comes back
		assertEquals(View.INVISIBLE, button(page, "aws4").getVisibility());

		tap(page, "qs1");
		// An emptied slot shows a single space, and the letter it held becomes visible again.
		assertEquals(" ", button(page, "qs1").getText().toString());
		assertEquals(View.VISIBLE, button(page, "aws4").getVisibility());

		tap(page, "aws3"); // A goes to the slot that was emptied
		assertEquals("A", button(page, "qs1").getText().toString());
	}

	@Test
	public void rightWordScoresOnceAndMarksTheQuestionAnswered() {
		// C, A and T fill the three slots in order and spell CAT.
		tap(page, "aws4", "aws3", "aws1");

		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= 3; i++) {
			assertEquals(R.drawable.item_true, shadowOf(button(page, "qs" + i).getBackground()).getCreatedFromResId());
		}
		// A right word is worth 10, shown on the page and kept in the static score; entry 0 is
		// marked because the question's answer index is 0.
		assertEquals("10", ((TextView) page.findViewById(R.id.scoreExamp)).getText().toString());
		assertEquals(10, GlobalVar.scoreLession);
		assertEquals(Integer.valueOf(1), GlobalVar.mCheckQuestionReturn[0]);

		// a solved page ignores its slots
		tap(page, "qs1");
		assertEquals("C", button(page, "qs1").getText().toString());
	}

	@Test
	public void wrongWordSaysWrongAndCanBeRespelled() {
		tap(page, "aws1", "aws3", "aws4"); // TAC
		assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), GlobalVar.mCheckQuestionReturn[0]);
		assertEquals(0, GlobalVar.scoreLession);

		// Emptying slots 1 and 3 frees T and C; C then lands in slot 1 and T in slot 3, the first
		// empty ones, so the slots read CAT.
		tap(page, "qs1", "qs3", "aws4", "aws1");
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappingTheHeaderRevealsTheAnswer() {
		TextView header = (TextView) page.findViewById(R.id.questionExamp);
		header.performClick();
		assertEquals("Answer: CAT", header.getText().toString());
	}

	@Test
	public void pictureComesFromItsUrlAndAFailedOneLeavesThePageWorking() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/item_true.png"));
		// Port 0 lets the system choose a free port, read back below; only /cat.png has a handler,
		// serving the app's item_true.png, so /missing.png gets the server's not-found reply.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cat.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String host = "http://127.0.0.1:" + server.getAddress().getPort();
			// pictures load one after another, the failing one first
			MainViewPager twoPages = startQuiz(question("CAT", "TXAC", host + "/missing.png", 0),
					question("CAT", "TXAC", host + "/cat.png", 1));
			ImageView served = (ImageView) page(twoPages, 1).findViewById(R.id.imgThumb);
			// Polls up to 200 times 25 ms apart, about 5 seconds in all, idling the main looper so
			// work posted by the picture load can reach the view.
			for (int i = 0; i < 200 && served.getDrawable() == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(((BitmapDrawable) served.getDrawable()).getBitmap());

			View failed = page(twoPages, 0);
			assertNull(((BitmapDrawable) ((ImageView) failed.findViewById(R.id.imgThumb)).getDrawable()).getBitmap());
			tap(failed, "aws4", "aws3", "aws1");
			assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void speakerPlaysTheWordInLowerCase() {
		String url = QuestionLession.AUDIO_PATH + "cat";
		// Registers the address with a 500 ms length and no preparation delay, so the shadow
		// player can finish preparing.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
		final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<ShadowMediaPlayer>();
		// Captures the shadow of the player the page creates, which is the test's only handle on
		// it.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

		page.findViewById(R.id.speakVol).performClick();

		// the tap returns while the stream loads; playback starts once it is ready
		assertEquals(DataSource.toDataSource(url), player.get().getDataSource());
		assertEquals(ShadowMediaPlayer.State.PREPARING, player.get().getState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
	}

	@Test
	public void recreatedQuizKeepsItsQuestion() {
		// recreate() rebuilds the activity from its saved state; the page must still show the
		// question given in the Intent.
		MainViewPager recreated = Robolectric.buildActivity(MainViewPager.class, quiz.getIntent()).setup().recreate().get();
		assertEquals("X", button(page(recreated, 0), "aws2").getText().toString());
	}

	@Test
	public void homeIconAndBackKeyOpenLogin() {
		page.findViewById(R.id.backHome).performClick();
		assertEquals(Login.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
		assertTrue(quiz.isFinishing());

		MainViewPager other = startQuiz(question("CAT", "TXAC", NO_PICTURE, 0));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Login.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}

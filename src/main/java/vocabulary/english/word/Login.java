/*
 * Builds the quiz when Start is tapped, from three string resources read side by side by index. It
 * then opens MainViewPager with the list and closes itself.
 */
package vocabulary.english.word;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

import vocabulary.english.word.model.ListQuestionModel;

/**
 * The home screen. Start hands the bundled questions to the quiz.
 */
public class Login extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		findViewById(R.id.start).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Resources res = getResources();
				String[] words = res.getStringArray(R.array.question_words);
				String[] letters = res.getStringArray(R.array.question_letters);
				String[] images = res.getStringArray(R.array.question_images);
				ArrayList<ListQuestionModel> listQuestion = new ArrayList<ListQuestionModel>();
				// words sets the count; letters and images must hold at least as many entries,
				// since entry i of each array goes into question i.
				for (int i = 0; i < words.length; i++) {
					ListQuestionModel m = new ListQuestionModel();
					m.setQuestionlesson(words[i]);
					m.setQuestionconfuse(letters[i]);
					m.setImg(images[i]);
					// zero-based: it indexes GlobalVar.mCheckQuestionReturn
					m.setIdanwser(i);
					listQuestion.add(m);
				}
				Intent intent = new Intent(Login.this, MainViewPager.class);
				// The list travels under the key "put_listQuestion", the same key
				// QuestionLessionTest.startQuiz uses when it starts the quiz directly.
				intent.putExtra("put_listQuestion", listQuestion);
				startActivity(intent);
				// the quiz comes back by starting a new Login
				finish();
			}
		});
	}
}

/*
 * Runs one spelling question as a ViewPager page. The player taps letter tiles built from the
 * confuse string to fill slots, one per answer letter up to 8, and taps a filled slot to give its
 * tile back. arrAQ records, per slot, which tile index and letter fill it, with 99 marking an
 * empty slot. When the last slot fills, compareResult checks the letters against the answer; a
 * match locks the page, adds 10 to GlobalVar.scoreLession and marks the question in
 * GlobalVar.mCheckQuestionReturn. onCreate must run before onCreateView, since it copies the
 * question into StrQues, StrAws, img and idanswer.
 */
package vocabulary.english.word;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vocabulary.english.word.common.GlobalVar;
import vocabulary.english.word.common.Log;
import vocabulary.english.word.dialog.DialogListAnwser;
import vocabulary.english.word.model.ItemQuestionModel;
import vocabulary.english.word.model.ListQuestionModel;

@SuppressLint("ValidFragment")
public class QuestionLession extends Fragment implements
		OnCompletionListener, OnBufferingUpdateListener, OnPreparedListener {

	RelativeLayout mainLayout;
	ItemQuestionModel item;
	String questionlesson, questionconfuse;
	List<Button> btns; // danh sach cac button hien thi cau hoi
	List<Button> btnaws; // danh sach cac button hien thi cau tra loi
	TextView tvQues; // hien thi cau hoi
	int category;
	Boolean checkClick = false;
	private static final String ALLOWED_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	Button qs1, qs2, qs3, qs4, qs5, qs6, qs7, qs8; // mang se co trong 1 List de
													// set mau tren tung bt
													// clieck
	Button aws1, aws2, aws3, aws4, aws5, aws6, aws7, aws8, aws9, aws10, aws11,
			aws12, aws13, aws14; // mang se co trong 1 List
	ImageView imgThumb, listLesson,backHome,speakVol;
	LinearLayout linearAnwser;
	TextView scoreE,questionE;
	/**
	 * Points added to GlobalVar.scoreLession and shown in scoreE for each solved question.
	 */
	int score = 10;
	String StrQues = "";
	String StrAws = "";
	/**
	 * Set after a correct answer; every slot and tile handler checks it first, so a solved page
	 * ignores further taps.
	 */
	boolean finishAQ = false;
	int type;
	/**
	 * One entry per visible slot: idAQ is the index of the tile placed there, or 99 when empty,
	 * and titAQ is its letter.
	 */
	ArrayList<ItemAQ> arrAQ;

	ArrayList<ItemQuestionModel> listItems;
	
	ArrayList<ListQuestionModel> listQuestions;
	

	// url to make request
	static final String AUDIO_PATH = "http://translate.google.com/translate_tts?tl=en&q=";
	private MediaPlayer mediaPlayer;
	ListView mDrawerList;
	private int playbackPosition = 0;
	ListQuestionModel mQuestion ;
	String img;
	int idanswer;
	
	/**
	 * The question travels in the arguments, so a page that Android recreates through the
	 * empty constructor gets it back in onCreate, where it is copied into fields.
	 */
	public QuestionLession() {
	}

	public QuestionLession(ListQuestionModel m) {
		Bundle args = new Bundle();
		args.putSerializable("question", m);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mQuestion = (ListQuestionModel) getArguments().getSerializable("question");
		img = mQuestion.getImg();
		StrQues = mQuestion.getQuestionlesson();
		StrAws = mQuestion.getQuestionconfuse();
		idanswer = mQuestion.getIdanwser();
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.main, container, false);
			mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
			scoreE = (TextView) view.findViewById(R.id.scoreExamp);
			speakVol = (ImageView) view.findViewById(R.id.speakVol);
			backHome = (ImageView) view.findViewById(R.id.backHome);
			questionE = (TextView) view.findViewById(R.id.questionExamp);
			
			listLesson = (ImageView) view.findViewById(R.id.listLesson);
			// idanswer doubles as the zero-based question index, so the heading shows it plus one,
			// e.g. 0 becomes "Q.1  - Answer".
			questionE.setText("Q."+(idanswer+1)+"  - Answer");
			// lay anh va hien thi anh bang DownloadImageTask
			new DownloadImageTask((ImageView) view
					.findViewById(R.id.imgThumb)).execute(img);

			listLesson.setClickable(true);
			listLesson.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new DialogListAnwser(getActivity(),null).show();

				}
			});
			
			//Query on questtext
			questionE.setOnClickListener(new OnClickListener() {
				
				// Tapping the heading replaces it with the full answer word.
				@Override
				public void onClick(View v) {
					// set question text
					questionE.setText("Answer: "+StrQues);
				}
			});
			// -----	Read audio from text
			speakVol.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The answer is lowercased and appended to the text-to-speech query;
						// playAudio only sets up the player and starts an asynchronous prepare, so
						// errors caught here come from that set-up.
						playAudio(AUDIO_PATH
								+ (StrQues.toLowerCase()));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// -------------------------
			
			// LogOut
			backHome.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(getActivity(),
								Login.class);
						startActivity(intent);
						getActivity().finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// -----

			qs1 = (Button) view.findViewById(R.id.qs1);
			qs2 = (Button) view.findViewById(R.id.qs2);
			qs3 = (Button) view.findViewById(R.id.qs3);
			qs4 = (Button) view.findViewById(R.id.qs4);
			qs5 = (Button) view.findViewById(R.id.qs5);
			qs6 = (Button) view.findViewById(R.id.qs6);
			qs7 = (Button) view.findViewById(R.id.qs7);
			qs8 = (Button) view.findViewById(R.id.qs8);
			btns = new ArrayList<Button>();
			btns.add(qs1);
			btns.add(qs2);
			btns.add(qs3);
			btns.add(qs4);
			btns.add(qs5);
			btns.add(qs6);
			btns.add(qs7);
			btns.add(qs8);

			aws1 = (Button) view.findViewById(R.id.aws1);
			aws2 = (Button) view.findViewById(R.id.aws2);
			aws3 = (Button) view.findViewById(R.id.aws3);
			aws4 = (Button) view.findViewById(R.id.aws4);
			aws5 = (Button) view.findViewById(R.id.aws5);
			aws6 = (Button) view.findViewById(R.id.aws6);
			aws7 = (Button) view.findViewById(R.id.aws7);
			aws8 = (Button) view.findViewById(R.id.aws8);
			aws9 = (Button) view.findViewById(R.id.aws9);
			aws10 = (Button) view.findViewById(R.id.aws10);
			aws11 = (Button) view.findViewById(R.id.aws11);
			aws12 = (Button) view.findViewById(R.id.aws12);
			aws13 = (Button) view.findViewById(R.id.aws13);
			aws14 = (Button) view.findViewById(R.id.aws14);
			btnaws = new ArrayList<Button>();
			btnaws.add(aws1);
			btnaws.add(aws2);
			btnaws.add(aws3);
			btnaws.add(aws4);
			btnaws.add(aws5);
			btnaws.add(aws6);
			btnaws.add(aws7);
			btnaws.add(aws8);
			btnaws.add(aws9);
			btnaws.add(aws10);
			btnaws.add(aws11);
			btnaws.add(aws12);
			btnaws.add(aws13);
			btnaws.add(aws14);

			// Only the first sizeQues slots are made visible and wired; an answer of 12 letters
			// yields 8 slots, so only its first 8 letters are ever checked.
			int k = 0;
			int sizeQues = StrQues.length();
			if (sizeQues >= btns.size()) {
				sizeQues = btns.size();
			}

			// tao ra danh sach de luu gia tri
			setInitArrAQ(sizeQues);

			for (k = 0; k < sizeQues; k++) {
				// The tag carries the slot index into the listener, since k keeps changing and
				// cannot be captured by the anonymous class.
				btns.get(k).setTag(k);
				btns.get(k).setVisibility(View.VISIBLE);
				btns.get(k).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						if ( !finishAQ ) {
							int idQ = Integer.parseInt(v.getTag() + "");
							// Clearing a slot blanks its text and, if it held a tile, empties its
							// arrAQ entry and shows that tile again so it can be reused; an
							// already empty slot only gets blank text.
							btns.get(idQ).setText(" ");
							int indexAQ = arrAQ.get(idQ).getIdAQ();
							if (indexAQ != 99) {
								resetArrAQ(idQ);
								btnaws.get(indexAQ).setVisibility(View.VISIBLE);
							}
						}
					}
				});

			}

			int sizeAWS = StrAws.length();
			if (sizeAWS >= btnaws.size()) {
				sizeAWS = btnaws.size();
			}
			// Tiles show the confuse string one letter each, capped at 14; tile k always stands
			// for StrAws.charAt(k), which the tag recovers on a tap.
			for (k = 0; k < sizeAWS; k++) {
				btnaws.get(k).setTag(k);
				btnaws.get(k).setText(String.valueOf(StrAws.charAt(k)));
				btnaws.get(k).setVisibility(View.VISIBLE);
				btnaws.get(k).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// -----
						
						
						if ( !finishAQ ) {
							String idA = v.getTag() + "";
							String charA = Character.toString(StrAws.charAt(Integer
									.parseInt(idA)));

							// this procedure setup value for list question
							int indexQues = getEmptyArrAQ();
							// A tile goes to the leftmost empty slot; when none is left (99) the
							// tap changes nothing but still reaches the check below.
							if (indexQues != 99) {
								// set lai gia tri cho arrAQ
								 setArrAQ(arrAQ,indexQues, Integer.parseInt(idA),charA);

								// this process set ui layout
								v.setVisibility(View.INVISIBLE);
								btns.get(indexQues).setText(charA);
							}
							
							// procedure kiem tra xem da co gia tri = 99 chua neu chua
							// thuc hien compare main list ham comare
							if(getEmptyArrAQ()==99){
								// compare result
								if (compareResult()) {
									// Example: answer "CAT" and tiles "ATCX". Tapping C, A, T
									// fills slots 0 to 2 with C, A, T and succeeds. Tapping A
									// first puts A in slot 0, so the full check fails, shows
									// "Wrong" and leaves the slots filled until cleared. With an
									// empty answer there are no slots, so the first tile tap
									// already counts as solved.
									Toast.makeText(getActivity(), "Successful",
											Toast.LENGTH_SHORT).show();
									// load lai phan giao dien
									finishQues();
									finishAQ = true;
									GlobalVar.scoreLession += score;
									scoreE.setText(score+"");
									
										// The shared array was sized in MainViewPager to the
										// question count, so idanswer has to be below that count
										// here.
										GlobalVar.mCheckQuestionReturn[idanswer] = 1;
								
									
								} else {
									Toast.makeText(getActivity(), "Wrong", Toast.LENGTH_SHORT)
									.show();
								}
							}
							// -----
						}
					}
				});

			}
			// ------------------------------------------------------

		// ------------------------------------------------------------------------------------------
		return view;

	}
	
	/**
	 * Shows the tapped letter in a short toast; the view and id arguments are not read.
	 */
	public void clickSelfQues(View v, String idQ, char charQ) {
		
		Toast.makeText(getActivity(), "Button Clicked: " + charQ,
				Toast.LENGTH_SHORT).show();

	}
	public void clickSelfAws(View v, String idA, char charA) {
		
		Toast.makeText(getActivity(), "Button Clicked: " + charA,
				Toast.LENGTH_SHORT).show();
		

	}
	
	/**
	 * Builds sizeAQ empty slots (id 99, empty letter). It runs before any slot or tile listener is
	 * wired, so the listeners always find arrAQ built.
	 */
	public void setInitArrAQ( int sizeAQ){
		arrAQ = new ArrayList<ItemAQ>();
		for( int i = 0 ; i < sizeAQ ;i++){
			ItemAQ aq = new ItemAQ();
			aq.setIdAQ(99);
			aq.setTitAQ("");
			arrAQ.add(aq);
		}
	}
	// returns the first empty slot, or 99 when every slot is filled
	public int getEmptyArrAQ(){
		// A linear scan from slot 0, so slots fill left to right and a cleared slot in the middle
		// is the next one filled.
		int len = arrAQ.size();
		int i;
		for( i = 0 ; i < len ;i++){
			if( arrAQ.get(i).getIdAQ() == 99){
				return i;
			}
		}
		return 99;
	} 
	/**
	 * Puts slot i back to the empty state that setInitArrAQ gives it, so getEmptyArrAQ can return
	 * it again.
	 */
	public void resetArrAQ( int i ){
		// reset lai gia tri cho 
		arrAQ.get(i).setIdAQ(99);
		arrAQ.get(i).setTitAQ("");
	}	
	/**
	 * Stores a new ItemAQ at index in the field arrAQ, holding the tile index idt and its letter.
	 */
	public void  setArrAQ( ArrayList<ItemAQ> listAQ ,int index, int idt, String title){
		ItemAQ  aq = new ItemAQ();
		aq.setIdAQ(idt);
		aq.setTitAQ(title);
		arrAQ.set(index,aq);
		
	}
	
	

	/**
	 * Slot i is compared case-sensitively with StrQues.charAt(i), and every slot is checked even
	 * after a mismatch; the result is true only if all match.
	 */
	public boolean compareResult() {
		boolean check = true;
		for (int i = 0; i < arrAQ.size(); i++) {

			if (!arrAQ.get(i).getTitAQ().equals(Character.toString(StrQues.charAt(i)))) {
				check = false;
			}
		}

		return check;
	}

	/**
	 * Uses the same cap of 8 as onCreateView, so exactly the slots that were shown get the
	 * correct-answer background.
	 */
	public void finishQues() {

		int k = 0;
		int sizeQues = StrQues.length();
		if (sizeQues >= btns.size()) {
			sizeQues = btns.size();
		}
		for (k = 0; k < sizeQues; k++) {

			btns.get(k).setBackgroundResource(R.drawable.item_true);
		}

	}

	// chi uu tien ky tu trong chuogn
	private static String getRandomString(int sizeOfRandomString) {

		// Draws sizeOfRandomString letters uniformly from ALLOWED_CHARACTERS, e.g. 3 gives a
		// string such as "QXB".
		Random random = new Random();

		StringBuilder sb = new StringBuilder(sizeOfRandomString);

		for (int i = 0; i < sizeOfRandomString; ++i)
			sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS
					.length())));

		return sb.toString();
	}

	// loads an image from a URL into an ImageView
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Only the first URL is used; any failure to open or decode yields null, which
			// onPostExecute passes to the ImageView as it is.
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try (InputStream in = new java.net.URL(urldisplay).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);

		}
	}

	// ---------------------
	public class ItemAQ {
		public String getTitAQ() {
			return titAQ;
		}

		public void setTitAQ(String titAQ) {
			this.titAQ = titAQ;
		}

		public int getIdAQ() {
			return idAQ;
		}

		public void setIdAQ(int idAQ) {
			this.idAQ = idAQ;
		}

		/**
		 * idAQ is a tile index from 0 to 13, or 99 for empty; titAQ is that tile's letter, or an
		 * empty string.
		 */
		int idAQ;
		String titAQ;
	}

	

	// ------------------------------------------------------------
	// method for sound
	@Override
	public void onDestroy() {
		// Releasing here frees the player when the page is destroyed, even mid-playback.
		super.onDestroy();
		killMediaPlayer();
	}

	private void killMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The previous player is released first, so repeated taps never leave several players running.
	 * A failure to set up the player propagates to the click handler, which catches it.
	 */
	private void playAudio(String url) throws Exception {
		killMediaPlayer();

		// Listeners are attached before prepareAsync, so the prepared callback that starts
		// playback cannot be missed.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setDataSource(url);
		// prepareAsync() returns at once, so the tap never waits on the network; onPrepared
		// starts playback once the data is available.
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts playback as soon as preparation ends; the check avoids restarting a player that
		// is already playing.
		if (!mp.isPlaying())
			mp.start();
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}
	
}

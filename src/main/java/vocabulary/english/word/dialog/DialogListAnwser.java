/*
 * Shows a list dialog with one row per entry of GlobalVar.mCheckQuestionTitle, marked Answered
 * where the matching mCheckQuestionReturn entry is 1. Tapping a row moves MainViewPager to that
 * position and dismisses the dialog, which runs the listener passed in.
 */
package vocabulary.english.word.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import vocabulary.english.word.MainViewPager;
import vocabulary.english.word.common.GlobalVar;

/**
 * A row per question, telling whether it is answered; choosing a row moves the quiz there.
 */
public class DialogListAnwser extends Dialog {

	public DialogListAnwser(Context context, DialogInterface.OnDismissListener onDismiss) {
		super(context);
		setTitle("Answers");
		setOnDismissListener(onDismiss);

		ArrayList<String> rows = new ArrayList<String>();
		// mCheckQuestionReturn is read at the same index, so it must be at least as long as
		// mCheckQuestionTitle; with title "1" and return 1 the row reads "Q.1  - Answered".
		for (int i = 0; i < GlobalVar.mCheckQuestionTitle.length; i++) {
			rows.add("Q." + GlobalVar.mCheckQuestionTitle[i]
					+ (GlobalVar.mCheckQuestionReturn[i] == 1 ? "  - Answered" : "  - Not answered"));
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainViewPager.selectItem(position);
				dismiss();
			}
		});
		setContentView(list);
	}
}

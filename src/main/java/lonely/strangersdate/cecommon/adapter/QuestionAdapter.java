/*
 * Lists the root questions from QuestionStore and tracks one selected row. Tapping a row turns
 * selection on, records its position, repaints any view set through setSelectedView, and calls
 * notifyDataSetChanged. That rebinds every visible row, so only the row whose position equals
 * selectedIndex gets the highlighted background. getSelectedIndex reports 0 while nothing is
 * selected, so the index alone cannot tell "none" apart from the first question.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import java.util.List;

import lonely.strangersdate.cecommon.cache.QuestionStore;
import lonely.strangersdate.cecommon.data.Question;
import lonely.strangersdate.cecommon.utils.AppUtils;

public class QuestionAdapter extends BaseAdapter {

    private Context context;
    private List<Question> questions;
    private View selectedView;
    /**
     * -1 marks no selection; it matches no position, so every row draws the unselected background.
     */
    private int selectedIndex = -1;
    private boolean selectionEnabled = false;

    public ListView listView;
    public StackView stackView;
    private CheckBox checkBox;
    public GridView gridView;
    public ImageButton imageButton;
    private CalendarView calendarView;

    public QuestionAdapter(Context context) {
        this.context = context;
        // The list reference is taken once here, and getCount returns zero if it is null.
        this.questions = QuestionStore.getRootQuestions();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public int getSelectedIndex() {
        // Example: before any tap this returns 0; after row 3 is tapped it returns 3.
        return selectedIndex == -1 ? 0 : selectedIndex;
    }

    public Question getQuestion(int index) {
        return questions.get(index);
    }

    @Override
    public int getCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int index) {
        return getQuestion(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {

        if (view == null) {
            view = View.inflate(context, R.layout.bnrffovqjuzf, null);
            // These fields are set only when a row is newly inflated, so they refer to the latest
            // inflated row.
            listView = (ListView) view.findViewById(view.getResources().getIdentifier("edqbunxvyyeb", null, view.getContext().getPackageName()));
            stackView = (StackView) view.findViewById(view.getResources().getIdentifier("cobwxesprnio", null, view.getContext().getPackageName()));
            gridView = (GridView) view.findViewById(view.getResources().getIdentifier("qmmlrlqqectn", null, view.getContext().getPackageName()));
            imageButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("kckhldigmeub", null, view.getContext().getPackageName()));
            checkBox = (CheckBox) view.findViewById(view.getResources().getIdentifier("eeoystjmwxyp", null, view.getContext().getPackageName()));
            calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("ibjedutmtrjc", null, view.getContext().getPackageName()));
        }

        TextView text = (TextView) view.findViewById(R.id.ce_inflater_single_question_item_content);
        text.setText(getQuestion(index).QuestionTitle);

        // Both branches set a background, because a recycled row would otherwise keep the previous
        // row's highlight.
        if (selectedIndex == index) {
            text.setBackgroundResource(R.drawable.cdjfkbghnffe);
        } else {
            text.setBackgroundResource(R.drawable.nrdkvhuyccsm);
        }

        if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
        }

        // The listener captures this call's index, so a recycled row reports its current position
        // when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag and message prefix have the text of the given string resources removed before logging
                Log.d("SingleQueProtocol,stion".replace(AppUtils.getString2(R.string.ltkeraqzpybn), ""),
                        "Titlebouncing: ".replace(AppUtils.getString2(R.string.fdjelzqaymey), "") + getQuestion(index).QuestionTitle);
                setSelectionEnabled(true);
                setSelectedIndex(index);
                // selectedView is only set from outside through setSelectedView; the tapped row's
                // own highlight comes from the rebind that follows.
                if (selectedView != null) {
                    selectedView.setBackgroundResource(R.drawable.fqkqturnuasp);
                }
                // Rebinding all visible rows clears the old highlight and draws the new one in a
                // single pass.
                notifyDataSetChanged();
            }
        });

        return view;
    }
}

/*
 * Shows the choices of one question as list rows, each displaying the choice's short text. The
 * constructor keeps the question's Choices list itself, so getCount reads its current size and
 * returns zero when the list is null. getView inflates a row only when no recycled view is given,
 * and sets the text on every call so a reused row shows its new position.
 */
package lonely.strangersdate.cecommon.adapter;

import lonely.strangersdate.cecommon.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import lonely.strangersdate.cecommon.data.Choice;
import lonely.strangersdate.cecommon.data.Question;

public class ChoiceAdapter extends BaseAdapter {
    private Context context;
    private List<Choice> choices;

    public TextView titleView;
    public EditText answerEdit;
    public ImageButton actionButton;
    private EditText noteEdit;
    private CalendarView calendarView;
    private CalendarView secondCalendarView;

    public ChoiceAdapter(Context context, Question question) {
        this.context = context;
        // The field holds the same list object as question.Choices, so changes made through either
        // reference are seen here after notifyDataSetChanged.
        this.choices = question.Choices;
    }

    public Choice getChoice(int index) {
        // An index outside 0 to size minus one makes List.get throw IndexOutOfBoundsException.
        return choices.get(index);
    }

    @Override
    public int getCount() {
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int index) {
        return getChoice(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is just the position, so it changes when choices are inserted or removed before
        // that row.
        return index;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {

        if (view == null) {
            // Inflating with a null parent leaves the row's root layout params unresolved against
            // the list.
            view = View.inflate(context, R.layout.dkaduaxazgdq, null);
            // These widget fields are assigned only on fresh inflation, so they refer to the last
            // row inflated, not necessarily the row for index.
            titleView = (TextView) view.findViewById(view.getResources().getIdentifier("dbnvzymknxos", null, view.getContext().getPackageName()));
            answerEdit = (EditText) view.findViewById(view.getResources().getIdentifier("zbecolpdyase", null, view.getContext().getPackageName()));
            calendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("drutugdnfzjd", null, view.getContext().getPackageName()));
            noteEdit = (EditText) view.findViewById(view.getResources().getIdentifier("rnxassclykaw", null, view.getContext().getPackageName()));
            secondCalendarView = (CalendarView) view.findViewById(view.getResources().getIdentifier("dskkoahgqpwo", null, view.getContext().getPackageName()));
            actionButton = (ImageButton) view.findViewById(view.getResources().getIdentifier("pvxncqfyjuxt", null, view.getContext().getPackageName()));
        }

        // Looked up on every call, so recycled and fresh rows both get this position's text.
        TextView text = (TextView) view.findViewById(R.id.ce_inflater_single_question_answer_item_content);
        text.setText(getChoice(index).ShortChoiceContent);

        return view;
    }
}

/*
 * Builds a screen in code as a ScrollView holding one vertical LinearLayout, which subclasses fill
 * with text lines. onCreateView sets the action bar title from title(), creates the column and
 * calls fill(). fill() appends rows through addGroupTitle and addLine, which add to that column in
 * call order. Group titles come from Events_Details.groupTitle at the same index the subclass
 * loops with.
 */
package TeamsPoint;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenralio.banglafmradio.Events_Details;

/**
 * A scrolling column that shows, group by group, each group's title and then its lines.
 */
abstract class GroupList extends Fragment {

    private LinearLayout column;

    abstract String title();

    abstract void fill();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title());
        ScrollView scroll = new ScrollView(getActivity());
        column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(24, 16, 24, 16);
        scroll.addView(column);
        // Must run after column is assigned, because addLine appends to it; lines appear top to
        // bottom in the order fill() adds them.
        fill();
        return scroll;
    }

    void addGroupTitle(int group) {
        // An index past the end of groupTitle gets a numbered fallback: group 2 with only two
        // titles gives "Group 3".
        TextView title = addLine(group < Events_Details.groupTitle.size()
                ? Events_Details.groupTitle.get(group).groupTitle : "Group " + (group + 1));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 8);
    }

    TextView addLine(String text) {
        TextView line = new TextView(getActivity());
        line.setText(text);
        column.addView(line);
        return line;
    }
}

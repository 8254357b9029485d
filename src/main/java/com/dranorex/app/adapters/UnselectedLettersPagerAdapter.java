/*
 * Supplies pages for a ViewPager that shows a strip of single letters, seven pages per screen
 * width. setLetters pads the given letters with blank pages and marks the last real letter as the
 * refresh page. That page is drawn as a refresh image instead of text.
 */
package com.dranorex.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranorex.app.R;
import com.dranorex.app.widgets.TextViewFont;

import java.util.ArrayList;
import java.util.List;

public class UnselectedLettersPagerAdapter extends PagerAdapter {

    private List<String> letters;
    private LayoutInflater inflater;
    private Context context;
    private int refreshPos = -1;

    public UnselectedLettersPagerAdapter(Context context) {
        super();
        this.context = context;
        this.letters = new ArrayList<>();
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a new
     * letter list or refresh position takes effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_unselected_letter, container, false);

        TextViewFont txtFont = (TextViewFont) itemView.findViewById(R.id.txtLetter);
        txtFont.setText(letters.get(position));
        // Pages are freshly inflated each time, so only the refresh page needs its visibility
        // changed.
        if (position == refreshPos) {
            txtFont.setVisibility(View.GONE);
            ImageView img = (ImageView) itemView.findViewById(R.id.imgRefresh);
            img.setVisibility(View.VISIBLE);
        }
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Each page takes a seventh of the pager width.
    @Override
    public float getPageWidth(int position) {
        return 1f / 7;
    }

    public List<String> getLetters() {
        return letters;
    }

    // Pads the letters with blank pages on both sides; the last given letter becomes the refresh position.
    public void setLetters(List<String> letters) {
        // With seven pages on screen and the pager at page 0, the three leading blanks put the
        // first real letter in the middle slot. Example: [A, B, C] gives ten entries with
        // refreshPos 5, the page for C. An empty list gives refreshPos 2, a blank page.
        this.letters = new ArrayList<>();
        this.letters.add("");
        this.letters.add("");
        this.letters.add("");
        this.letters.addAll(letters);
        refreshPos = this.letters.size() - 1;
        this.letters.add("");
        this.letters.add("");
        this.letters.add("");
        this.letters.add("");

        notifyDataSetChanged();
    }

    public int getRefreshPos() {
        return refreshPos;
    }

    /**
     * Does not notify the pager; the new value shows once pages are rebuilt. -1 marks no page.
     */
    public void setRefreshPos(int refreshPos) {
        this.refreshPos = refreshPos;
    }
}

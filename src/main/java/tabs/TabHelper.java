package tabs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Names and icons the tabs a TabLayout got from its pager, and tints the selected tab's icon with
 * its colour while the others stay grey (as a colour filter on the icon). Follows page changes as the pager's listener and tab
 * taps while attached.
 */
public class TabHelper implements ViewPager.OnPageChangeListener {

    private static final int NEUTRAL_COLOR = Color.GRAY;

    private TabLayout tabLayout;
    private final List<Integer> colors = new ArrayList<>();
    private boolean attached;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            colorTabs(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public TabHelper(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /** Names the next tab, in order of the calls, and gives it an icon and a selected colour. */
    public void addTab(String title, @DrawableRes int icon, @ColorRes int color) {
        TabLayout.Tab tab = tabLayout.getTabAt(colors.size());
        colors.add(color);
        if (tab != null) {
            tab.setText(title);
            tab.setIcon(icon);
        }
        colorTabs(tabLayout.getSelectedTabPosition());
    }

    public void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        colorTabs(position);
    }

    /** Binds to the layout (the activity's, while it is started) and recolours it. */
    public void attach(TabLayout layout) {
        detach();
        tabLayout = layout;
        tabLayout.addOnTabSelectedListener(tabListener);
        attached = true;
        colorTabs(tabLayout.getSelectedTabPosition());
    }

    public void detach() {
        if (attached) {
            tabLayout.removeOnTabSelectedListener(tabListener);
            attached = false;
        }
    }

    private void colorTabs(int selected) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Drawable icon = tab == null ? null : tab.getIcon();
            if (icon == null) {
                continue;
            }
            int color = i == selected && i < colors.size()
                    ? ContextCompat.getColor(tabLayout.getContext(), colors.get(i)) : NEUTRAL_COLOR;
            // A colour filter, since the TabLayout resets the tint of the icons it shows.
            icon.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        colorTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Holds the tabs to show, taken from the server's TabConfigList and filtered to ids that
 * createFragment knows. Callers check isConfigChanged with a new config, then call updateConfig to
 * replace the list, then read titles, icons and fragments. Those all walk the same list, so
 * position i means the same tab in every array.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.garrilix.walk.home.fragment.HomeStepFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.DrinkWaterFragment;
import com.garrilix.ydyb.fragment.HealthyFragment;
import com.garrilix.ydyb.fragment.ToolSportsFragment;
import com.garrilix.ydyb.fragment.ToolWalkFragment;
import com.garrilix.ydyb.fragment.ToolClockinFragment;
import com.garrilix.ydyb.fragment.ToolSportsListFragment;
import com.garrilix.ydyb.fragment.ToolUserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the server's tab ids to the app's tab pages, with their titles and icons.
 */
public class TabHelper {
    /**
     * Server tab ids, each with its own case in createFragment; shownTabs drops any other id.
     */
    public static final int TAB_WALK = 5;
    public static final int TAB_SPORTS = 6;
    public static final int TAB_REWARD_HOME = 1;
    public static final int TAB_REWARD_ME = 2;
    public static final int TAB_DRINK_WATER = 7;
    public static final int TAB_HEALTH = 10;
    public static final int TAB_EXERCISES = 8;
    public static final int TAB_CLOCK_IN = 9;
    public static final int TAB_ME = 11;

    /**
     * Tabs shown now, in server order; empty until updateConfig is first called and replaced only
     * by it.
     */
    private final List<TabBean> tabs = new ArrayList<>();

    /** Whether the tabs that the app can show differ from the ones shown now. */
    public boolean isConfigChanged(TabConfigList config) {
        // Compares ids in order, so [5, 6] against [6, 5] is a change, while a renamed tab with
        // the same ids is not. A null config against non-empty tabs is also a change.
        return !ids(shownTabs(config)).equals(ids(tabs));
    }

    public void updateConfig(TabConfigList config) {
        // Clearing and refilling keeps the same list object.
        tabs.clear();
        tabs.addAll(shownTabs(config));
    }

    public String[] getTitles() {
        // Sized by tabs.size(), so indices line up with getFragments and the icon arrays.
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.get(i).getName();
        }
        return titles;
    }

    public int[] getNormalIcons() {
        return icons(false);
    }

    public int[] getSelectedIcons() {
        return icons(true);
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (TabBean tab : tabs) {
            // Creates a new fragment for each tab on every call, and nothing is cached.
            fragments.add(createFragment(tab.getId()));
        }
        return fragments;
    }

    public void onTabsLoaded() {
        Logger2.log("TabHelper", "tabs loaded: " + ids(tabs));
    }

    private int[] icons(boolean selected) {
        int[] icons = new int[tabs.size()];
        for (int i = 0; i < icons.length; i++) {
            // Every tab gets the same normal and selected icon, whatever its id.
            icons[i] = selected ? R.mipmap.tab_icon_selected : R.mipmap.tab_icon_normal;
        }
        return icons;
    }

    /** The page of a tab id; null for an id that this app version has no page for. */
    static Fragment createFragment(int id) {
        // Returns null for unknown ids, which shownTabs uses as its filter.
        switch (id) {
            case TAB_WALK:
                return new ToolWalkFragment();
            case TAB_SPORTS:
                return new ToolSportsFragment();
            case TAB_REWARD_HOME:
                return new HomeStepFragment();
            case TAB_REWARD_ME:
                return new HomeMeFragment();
            case TAB_DRINK_WATER:
                return new DrinkWaterFragment();
            case TAB_HEALTH:
                return new HealthyFragment();
            case TAB_EXERCISES:
                return new ToolSportsListFragment();
            case TAB_CLOCK_IN:
                return new ToolClockinFragment();
            case TAB_ME:
                // The only tab built through a factory method instead of a constructor.
                return ToolUserFragment.newInstance(true);
            default:
                return null;
        }
    }

    private static List<TabBean> shownTabs(TabConfigList config) {
        List<TabBean> shown = new ArrayList<>();
        // A null config or list yields no tabs, so updateConfig(null) clears the shown tabs.
        if (config == null || config.getList() == null) {
            return shown;
        }
        for (TabBean tab : config.getList()) {
            // Null entries are skipped, and createFragment is called only to test the id, its
            // fragment being discarded. For example, ids [5, 3, 11] give [5, 11], since 3 has no
            // case.
            if (tab != null && createFragment(tab.getId()) != null) {
                shown.add(tab);
            }
        }
        return shown;
    }

    private static List<Integer> ids(List<TabBean> list) {
        List<Integer> ids = new ArrayList<>();
        // The list passed in is always shownTabs output, which holds no null entries.
        for (TabBean tab : list) {
            ids.add(tab.getId());
        }
        return ids;
    }
}

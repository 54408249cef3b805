/*
 * Builds the list of home tiles from fixed tables, either with the default followed set or from
 * the server's saved "datas" JSON. Both loadItems and createDefaultItems go through createItem and
 * then applyResources, so a tile's background and icon always come from its colorId and iconId.
 * The saved JSON lives in the private preferences file host_items.
 */
package com.lorvatec.qianfan.data;

import android.content.Context;

import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.lorvatec.qianfan.host.ob.HostItem;
import com.enguan.qianfan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tile table. Index i of each array describes the entry at index i of the server's
 * "contents" array, so all of them keep the same length and order. Entries 14 and 15 open native
 * screens, so they have no page address.
 */
public class HostItemProvider {
    private static final String PREFS_NAME = "host_items";
    private static final String KEY_ITEMS_JSON = "items_json";

    private static final String[] TITLES = {"我关注的APP", "综合视频", "我关注的领域", "应用Top500",
            "游戏Top100", "月活增幅榜", "安装量增幅榜", "活跃率增幅榜", "日活跃榜", "周活跃榜", "月活跃榜",
            "日启动次数", "日使用时长", "单次使用时长", "意见反馈", "联系我们"};
    private static final String[] URLS = {NetworkApi.MY_CONCERN_APP_URL, NetworkApi.HOT_AREA_URL,
            NetworkApi.MY_CONCERN_AREA_URL, NetworkApi.TOP_LIST_URL, NetworkApi.TOP_LIST_GAMES_URL,
            NetworkApi.APP_LIST_K1_URL, NetworkApi.APP_LIST_K2_URL, NetworkApi.APP_LIST_K3_URL,
            NetworkApi.APP_LIST_K7_URL, NetworkApi.APP_LIST_K8_URL, NetworkApi.APP_LIST_K9_URL,
            NetworkApi.APP_LIST_K4_URL, NetworkApi.APP_LIST_K5_URL, NetworkApi.APP_LIST_K6_URL, "", ""};
    /**
     * Indexes into TILE_COLORS and TILE_ICONS.
     */
    private static final int[] COLOR_IDS = {0, 1, 2, 3, 4, 5, 0, 1, 2, 3, 4, 5, 0, 1, 2, 3};
    /**
     * Tiles 1 and 2 use icon 1, tiles 14 and 15 use icons 2 and 3, and every other tile uses icon
     * 0.
     */
    private static final int[] ICON_IDS = {0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 3};
    /**
     * Six colors, so every COLOR_IDS value must stay in 0 to 5 or applyResources throws.
     */
    private static final int[] TILE_COLORS = {R.color.tile_color_0, R.color.tile_color_1,
            R.color.tile_color_2, R.color.tile_color_3, R.color.tile_color_4, R.color.tile_color_5};
    /**
     * Four icons, so every ICON_IDS value must stay in 0 to 3.
     */
    private static final int[] TILE_ICONS = {R.drawable.guanzhudeapp, R.drawable.gzly,
            R.drawable.yjfk, R.drawable.lxwm};
    /**
     * Indexes of the tiles followed before the user picks any.
     */
    private static final int[] DEFAULT_ATTENTION = {0, 1, 2, 3, 14, 15};

    public static String[] getTitles() {
        return TITLES;
    }

    public static String[] getUrls() {
        return URLS;
    }

    public static int[] getColorIds() {
        return COLOR_IDS;
    }

    public static int[] getIconIds() {
        return ICON_IDS;
    }

    /**
     * Keeps the server's "datas" object, so loadItems can draw the same tiles later.
     */
    public static void saveItemsJson(Context context, String json) {
        // apply writes to disk in the background but updates memory at once, so a loadItems right
        // after still sees this JSON.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ITEMS_JSON, json).apply();
    }

    /**
     * Rebuilds the items from the saved "datas" object, or gives null when none is saved or it
     * cannot be read.
     */
    public static List<HostItem> loadItems(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_ITEMS_JSON, null);
        // With nothing saved the result is null, and a caller that wants tiles needs another
        // source such as createDefaultItems.
        if (json == null) {
            return null;
        }
        try {
            JSONArray arr = new JSONObject(json).getJSONArray("contents");
            List<HostItem> items = new ArrayList<>();
            // Loops over the local table length, not arr.length(): a contents array shorter than
            // 16 throws JSONException and gives null, and extra entries are ignored.
            for (int i = 0; i < TITLES.length; i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Title, address, color and icon come from index i of the tables; only id and the
                // followed flag come from the server. selected counts only when it reads as "1",
                // and a missing id or selected throws, making the whole load give null.
                items.add(createItem(i, obj.getInt("id"), "1".equals(obj.getString("selected"))));
            }
            return applyResources(items);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole table with the default followed set. Each item's id is its index.
     */
    public static List<HostItem> createDefaultItems() {
        List<HostItem> items = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            items.add(createItem(i, i, false));
        }
        // Marks tiles 0 to 3, 14 and 15 as followed, which works because each default id equals
        // its index.
        for (int i : DEFAULT_ATTENTION) {
            items.get(i).setSelected(true);
        }
        return applyResources(items);
    }

    /**
     * Sets backgroundRes and iconRes from each item's colorId and iconId.
     */
    public static List<HostItem> applyResources(List<HostItem> items) {
        for (HostItem item : items) {
            // An out-of-range colorId or iconId throws ArrayIndexOutOfBoundsException; items made
            // by createItem are always in range.
            item.setBackgroundRes(TILE_COLORS[item.getColorId()]);
            item.setIconRes(TILE_ICONS[item.getIconId()]);
        }
        return items;
    }

    /**
     * index picks the table row while id is stored apart from it, so a loaded tile can carry an id
     * that differs from its position.
     */
    private static HostItem createItem(int index, int id, boolean selected) {
        HostItem item = new HostItem();
        item.setId(id);
        item.setTitle(TITLES[index]);
        item.setUrl(URLS[index]);
        item.setColorId(COLOR_IDS[index]);
        item.setIconId(ICON_IDS[index]);
        item.setSelected(selected);
        return item;
    }
}

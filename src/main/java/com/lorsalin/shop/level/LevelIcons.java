/*
 * Maps a user level or a ranking position to a drawable resource. Each lookup indexes a fixed
 * table. Level lookups clamp any out-of-range level to entry 0 instead of failing. The ranking
 * lookup returns null outside its range, and callers use that null to pick a different
 * presentation. The two level tables line up by index, so the same level number selects matching
 * small and big icons.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.idyyg.tokohemat.R;

public class LevelIcons {

    /**
     * Index is the level number, 0 through 13; BIG_LEVEL_ICONS must keep the same length and
     * order.
     */
    private static final int[] LEVEL_ICONS = {
        R.drawable.ic_level_v0,
        R.drawable.ic_level_v1,
        R.drawable.ic_level_v2,
        R.drawable.ic_level_v3,
        R.drawable.ic_level_v4,
        R.drawable.ic_level_v5,
        R.drawable.ic_level_v6,
        R.drawable.ic_level_v7,
        R.drawable.ic_level_v8,
        R.drawable.ic_level_v9,
        R.drawable.ic_level_v10,
        R.drawable.ic_level_v11,
        R.drawable.ic_level_v12,
        R.drawable.ic_level_v13
    };

    private static final int[] BIG_LEVEL_ICONS = {
        R.drawable.ic_big_level_v0,
        R.drawable.ic_big_level_v1,
        R.drawable.ic_big_level_v2,
        R.drawable.ic_big_level_v3,
        R.drawable.ic_big_level_v4,
        R.drawable.ic_big_level_v5,
        R.drawable.ic_big_level_v6,
        R.drawable.ic_big_level_v7,
        R.drawable.ic_big_level_v8,
        R.drawable.ic_big_level_v9,
        R.drawable.ic_big_level_v10,
        R.drawable.ic_big_level_v11,
        R.drawable.ic_big_level_v12,
        R.drawable.ic_big_level_v13,
    };

    /**
     * Only the first three ranking positions have their own medal image.
     */
    private static final int[] RANKING_ICONS = {
        R.drawable.ic_first,
        R.drawable.ic_second,
        R.drawable.ic_third
    };

    public static Drawable getLevelDrawable(Context context, int level) {
        int temp = level;
        // Negative or too-large levels fall back to the level 0 icon, e.g. level 14 or -1 yields
        // ic_level_v0 while level 5 yields ic_level_v5.
        if (level >= LEVEL_ICONS.length || level < 0) {
            temp = 0;
        }
        return context.getResources().getDrawable(LEVEL_ICONS[temp]);
    }

    public static int getLevelIconRes(Context context, int level) {
        int temp = level;
        if (level >= LEVEL_ICONS.length || level < 0) {
            temp = 0;
        }
        return LEVEL_ICONS[temp];
    }

    public static int getBigLevelIconRes(Context context, int level) {
        int temp = level;
        // The bound is taken from LEVEL_ICONS, which works because both tables hold 14 entries.
        if (level >= LEVEL_ICONS.length || level < 0) {
            temp = 0;
        }
        return BIG_LEVEL_ICONS[temp];
    }

    /**
     * Returns null for any index outside 0 to 2, e.g. index 3 gives null, and LevelItemView relies
     * on that to show a numbered badge instead.
     */
    public static Drawable getRankingDrawable(Context context, int index) {
        if (index >= 0 && index < RANKING_ICONS.length) {
            return context.getResources().getDrawable(RANKING_ICONS[index]);
        } else {
            return null;
        }
    }
}

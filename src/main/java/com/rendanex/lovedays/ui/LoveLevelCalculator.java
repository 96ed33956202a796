/*
 * Maps a start timestamp in milliseconds to a level, using three parallel resource arrays of day
 * limits, award colors and level entries, and to progress toward the next limit. Every query
 * recomputes elapsed days from the current clock through findLevelIndex, so one start date gives
 * changing answers as time passes.
 */
package com.rendanex.lovedays.ui;

import android.content.Context;

import com.rendanex.lovedays.R;

import java.util.Date;

public class LoveLevelCalculator {

    private int[] levelLimits;
    private int[] awardColors;
    private int[] levels;

    public LoveLevelCalculator(Context context) {
        levelLimits = context.getResources().getIntArray(R.array.LoveLevelLimit);
        awardColors = context.getResources().getIntArray(R.array.LoveAwardColor);
        levels = context.getResources().getIntArray(R.array.LoveLevel);
    }

    // Index of the highest level whose limit lies below the elapsed days
    private int findLevelIndex(long startDate) {
        int days = getDays(startDate);
        int index = 0;
        // With limits 0, 30, 100 and 65 days the loop stops at index 2 (100 >= 65), giving level
        // 1; with 20 days it stops at 1 and clamps to 0; with 150 days it runs out at 3, giving 2.
        for (index = 0; index < levelLimits.length; index ++) {
            if (levelLimits[index] >= days) {
                break;
            }
        }

        if (index <= 1) {
            return 0;
        }
        return index - 1;
    }

    public int getProgress(long startDate) {
        int levelFrom = getLevelLimit(startDate);
        int levelTo = getNextLimit(startDate);
        int levelGap = levelTo - levelFrom;
        int days = getDays(startDate);
        int step = days - levelFrom;
        // Percent through the current level: limits 30 and 100 with 65 days give (65 - 30) * 100 /
        // 70 = 50. Past the last limit there is no gap left, and the level is full.
        return levelGap == 0 ? 100 : step * 100 / levelGap;
    }

    public int getNextLimit(long startDate) {
        int index = findLevelIndex(startDate);
        // At the last level the current limit is returned again, which makes the gap in
        // getProgress zero.
        if (index >= (levelLimits.length - 1)) {
            return levelLimits[index];
        }
        return levelLimits[index + 1];
    }


    public long getElapsedMillis(long startDate) {
        // A zero start date gives zero elapsed time rather than the time since the epoch.
        if (startDate == 0) {
            return 0;
        }

        Date date = new Date();
        return date.getTime() - startDate;
    }

    public int getDays(long startDate) {
        // Integer division by the milliseconds in a day truncates, so 47 hours count as one day.
        return (int) (getElapsedMillis(startDate) / 86400000);
    }

    public int getAwardColor(long startDate) {
        return awardColors[findLevelIndex(startDate)];
    }

    public int getLevelLimit(long startDate) {
        return levelLimits[findLevelIndex(startDate)];
    }

    public int getLevelName(long startDate) {
        return levels[findLevelIndex(startDate)];
    }

}

/*
 * Turns an enrollment's sale window and seat counts into countdown text, a sale status, a status
 * summary line and purchase-button state, all measured against ServerTime. Each method reads the
 * server time on its own, so results from separate calls can disagree when a boundary passes
 * between them. The methods share only the static GMT clock formatter, and no call order is
 * required. formatSeatCount and getSoldCountText supply the seat and sold-count fragments for the
 * longer summary.
 */
package com.vallenix.android.zebramath.lesson2.lesson.utils;

import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.lesson.data.Enrollment;
import com.vallenix.android.zebramath.lesson2.lesson.data.Lesson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.R;
import unnamed.DateUtils2;
import unnamed.ServerTime;

public final class LessonSaleUtils {
    /**
     * Shared formatter that prints a duration as clock time; it is correct only for spans under
     * one day, because HH wraps at 24.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    static {
        // GMT puts a Date built from a raw duration at the epoch midnight, so 3,725,000 ms formats
        // as "01:02:05".
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Returns null once the sale has started and endSaleTime is 0; otherwise counts down to the
     * start, or to the end after the start.
     */
    public static String getSaleCountdown(Enrollment enrollment) {
        String result = null;
        long now = ServerTime.getInstance().getServerTime();
        long startSaleTime = enrollment.getStartSaleTime();
        long endSaleTime = enrollment.getEndSaleTime();
        if (now < startSaleTime) {
            long ms = startSaleTime - now;
            if (ms >= 86400000L) {
                // Integer division floors the days, so 2.5 days (216,000,000 ms) shows "2天".
                result = String.format("距离开售%d天", ms / 86400000L);
            } else {
                result = String.format("距离开售%s", timeFormat.format(new Date(ms)));
            }
        } else if (endSaleTime != 0) {
            long ms = endSaleTime - now;
            if (ms >= 86400000L) {
                result = String.format("距离停售%d天", ms / 86400000L);
            } else {
                result = String.format("距离停售%s",
                        timeFormat.format(new Date(Math.max(ms, 0))));
            }
        }
        return result;
    }

    public enum SaleStatus {
        /** 未开售 */
        NOT_START,
        /** 售卖中 */
        SELLING,
        /** 停售 */
        END,
        /** 售罄 */
        SOLD_OUT,
    }

    /**
     * Sets the label, enabled flag and background, and returns whether the button uses the active
     * background. Purchase state is checked before the sale window, so a purchased lesson ignores
     * the start and end times.
     */
    public static boolean updatePurchaseButton(TextView purchaseButton, Lesson lesson, Enrollment enrollment) {
        long now = ServerTime.getInstance().getServerTime();
        boolean enabled = false;
        boolean shown = false;
        if (lesson.isPurchased()) {
            if (lesson.getType() == 1) {
                enabled = true;
                shown = true;
                purchaseButton.setText("立即续费");
            } else if (lesson.getMyEnrollment() != null) {
                // A purchased lesson viewed under a different enrollment number gives a button
                // that is enabled but not shown: it is clickable, uses the inactive background,
                // and the method returns false.
                if (lesson.getMyEnrollment().getNumber() != enrollment.getNumber()) {
                    enabled = true;
                    purchaseButton.setText("立即购买");
                } else {
                    enabled = shown = false;
                    purchaseButton.setText("已购买");
                }
            } else {
                enabled = shown = false;
                purchaseButton.setText("已购买");
            }
        } else if (now < enrollment.getStartSaleTime()) {
            enabled = shown = false;
            purchaseButton.setText("即将开售");
        } else if (now >= enrollment.getEndSaleTime()) {
            enabled = shown = false;
            purchaseButton.setText("已停售");
        } else if (enrollment.getTotalSoldCount() < enrollment.getTotalSeating()) {
            enabled = shown = true;
            // The level-choice prompt takes priority over the group-status test.
            if (enrollment.getGroup() != null && enrollment.getGroup().getLevelChosenNeeded()) {
                purchaseButton.setText("选择开始级别");
            } else if (enrollment.getGroup() != null && enrollment.getGroup().getStatus() == 0) {
                purchaseButton.setText("邀请好友参团");
            } else {
                purchaseButton.setText("立即购买");
            }
        } else {
            enabled = shown = false;
            purchaseButton.setText("售罄");
        }
        // A button stays clickable when either flag is set.
        purchaseButton.setEnabled(enabled || shown);
        // The background follows shown alone.
        purchaseButton.setBackgroundResource(shown ? R.drawable.lesson_shape_bg_12 : R.drawable.lesson_shape_bg_13);
        return shown;
    }

    public static String getSoldCountText(int soldCount) {
        // Zero or negative counts give an empty string, so callers can test the builder's length
        // before adding a separator.
        return soldCount > 0 ? "已售" + formatSeatCount(soldCount) : "";
    }

    /**
     * Builds one line for the current phase: start time plus seat limit before the sale, sold
     * count, limit and stop countdown while selling, and only the sold count afterwards.
     */
    public static String getSaleStatusText(Enrollment enrollment) {
        StringBuilder sb = new StringBuilder();
        // 售卖状态
        long now = ServerTime.getInstance().getServerTime();
        long startSaleTime = enrollment.getStartSaleTime();
        long endSaleTime = enrollment.getEndSaleTime();
        int nowInt = DateUtils2.dateIntFromMillis(now);
        int startSaleInt = DateUtils2.dateIntFromMillis(startSaleTime);
        int endSaleInt = DateUtils2.dateIntFromMillis(endSaleTime);
        if (startSaleTime > now) {
            long ms;
            // Compares date ints from DateUtils2, not raw milliseconds, so the branch follows
            // calendar dates; a difference below zero adds no date text before "开售".
            int daysBetween = DateUtils2.daysBetween(startSaleInt, nowInt);
            if (daysBetween > 1) {
                sb.append(DateUtils2.formatChineseMonthDay(startSaleTime));
            } else if (daysBetween == 1) {
                sb.append("明天");
                sb.append(DateUtils2.formatTime(startSaleTime));
            } else if (daysBetween == 0) {
                ms = startSaleTime - now;
                if (ms >= 3600000L) {
                    sb.append("今天");
                    sb.append(DateUtils2.formatTime(startSaleTime));
                } else {
                    // Minutes round up; dividing by 1.0 forces floating point, so 90,000 ms gives
                    // 1.5 and then "2分钟后".
                    sb.append(String.valueOf((int) Math.ceil(ms / 1.0 / 60000.0)));
                    sb.append("分钟后");
                }
            }
            sb.append("开售");
            if (enrollment.getTotalSeating() > 0) {
                sb.append("，限售");
                sb.append(formatSeatCount(enrollment.getTotalSeating()));
            }
        } else if (now < endSaleTime) {
            sb.append(getSoldCountText(enrollment.getTotalSoldCount()));
            // The limit is listed only while seats remain under a positive total.
            if (enrollment.getTotalSeating() > 0
                    && enrollment.getTotalSoldCount() < enrollment.getTotalSeating()) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append("限售");
                sb.append(formatSeatCount(enrollment.getTotalSeating()));
            }
            // The stop countdown appears only when nothing has sold or no limit is set.
            if (enrollment.getTotalSoldCount() <= 0 || enrollment.getTotalSeating() <= 0) {
                if (sb.length() > 0) {
                    sb.append("，");
                }
                sb.append("距停售");
                int daysBetween = DateUtils2.daysBetween(endSaleInt, nowInt);
                // Whole days come from calendar dates; a negative difference leaves "距停售" with no
                // number after it.
                if (daysBetween > 0) {
                    sb.append(String.valueOf(daysBetween));
                    sb.append("天");
                } else if (daysBetween == 0) {
                    long ms = endSaleTime - now;
                    if (ms >= 3600000L) {
                        // Hours truncate, so 5,400,000 ms (90 minutes) shows "1小时".
                        sb.append(String.valueOf(ms / 3600000L));
                        sb.append("小时");
                    } else {
                        sb.append(String.valueOf((int) Math.ceil(ms / 1.0 / 60000.0)));
                        sb.append("分钟");
                    }
                }
            }
        } else {
            // After the end only the sold count remains, which may be empty.
            sb.append(getSoldCountText(enrollment.getTotalSoldCount()));
        }
        return sb.toString();
    }

    /**
     * Counts under 10,000 print as plain digits; larger ones print in 万 with at most one decimal,
     * truncated rather than rounded.
     */
    public static String formatSeatCount(int count) {
        String result = "";
        if (count < 10000) {
            result = String.valueOf(count);
        } else {
            // Holds the count in thousands, that is tenths of 万: 12,345 gives 12 and "1.2万",
            // 20,000 gives 20 and "2万".
            int wan = count / 1000;
            // At 1000 or more the decimal is dropped, so 12,345,678 gives "1234万".
            if (wan < 1000 && wan % 10 != 0) {
                result = String.format("%d.%d万", wan / 10, wan % 10);
            } else {
                result = String.format("%d万", wan / 10);
            }
        }
        return result;
    }

    /**
     * Checks the start before the end, so a window with end before start reports NOT_START until
     * the start passes.
     */
    public static SaleStatus getSaleStatus(Enrollment enrollment) {
        long now = ServerTime.getInstance().getServerTime();
        if (now < enrollment.getStartSaleTime()) {
            return SaleStatus.NOT_START;
        } else if (now >= enrollment.getEndSaleTime()) {
            return SaleStatus.END;
        } else {
            // A total seating of 0 never yields SOLD_OUT here.
            if (enrollment.getTotalSeating() > 0
                    && enrollment.getTotalSoldCount() >= enrollment.getTotalSeating()) {
                return SaleStatus.SOLD_OUT;
            } else {
                return SaleStatus.SELLING;
            }
        }
    }

    public static boolean isTicketSeatAvailable(Enrollment enrollment) {
        // True only when overall seats remain, the regular seating is fully sold, and ticket seats
        // remain under a positive ticket total.
        return enrollment.getTotalSeating() > 0
                && enrollment.getTotalSoldCount() < enrollment.getTotalSeating()
                && enrollment.getSoldCount() >= enrollment.getSeating()
                && enrollment.getTicketSeating() > 0
                && enrollment.getTicketSoldCount() < enrollment.getTicketSeating();
    }

    /** An enrollment sells as a group buy when it carries a group price. */
    public static boolean isGroupBuyEnabled(Enrollment enrollment) {
        return enrollment.getGroupPrice() != null;
    }
}

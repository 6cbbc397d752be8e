/*
 * Holds static state shared by dialog code: the Dialog itself, its confirm and cancel text views,
 * the current position and selection, and the chosen time, date and week values.
 */
package com.ll.ustone.utils;

import android.app.Dialog;
import android.widget.TextView;

import java.util.List;

public class DialogManager {
private static String timeSelect;
    public static Dialog dialog;
    private static int mCurrPosition;
    private static TextView mEnsure;
    private static TextView mCancel;
    private static int mSelectedId = -1;
    private static String mCurrSelectedItem;
    private static List<String> selectTimeList;
    private static String dataSelect;
    private static int weekSelect;


}

package com.ll.ustone.ui;

/**
 * Base of the video screens (TaskDetailActivity); it handles the player's back press and release
 * itself, so this adds nothing to IBaseActivity.
 */
public abstract class IBaseVideoActivity extends IBaseActivity {
}

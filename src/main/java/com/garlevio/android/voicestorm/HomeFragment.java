package com.garlevio.android.voicestorm;

import com.garlevio.android.voicestorm.custompage.CustomPageFragment;

/**
 * The home tab: the community's dedicated home custom page (CustomPageFragment loads the
 * MobileHomeTab page when its activity names no page).
 */
public class HomeFragment extends CustomPageFragment {
}

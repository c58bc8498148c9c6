package com.dortefen.crm.so.note;

import android.support.v4.app.Fragment;

/** skeleton */
public class SoNote1Fragmet extends Fragment {
}

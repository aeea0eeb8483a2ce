/*
 * Declares an empty fragment whose behavior all comes from AbstracBaseFragment.
 */
package com.evrotec.luyenthitiengnhat.kanji;

import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;

public class KanjiCharacterFragment extends AbstracBaseFragment {

}

/*
 * Reading practice screen that adds nothing to GeneralReadingBaseFragment.
 */
package com.evrotec.luyenthitiengnhat.generalpratice;

import com.evrotec.luyenthitiengnhat.generalknowledge.GeneralReadingBaseFragment;

public class GeneralPraticeReadingFragment extends GeneralReadingBaseFragment{
	
}

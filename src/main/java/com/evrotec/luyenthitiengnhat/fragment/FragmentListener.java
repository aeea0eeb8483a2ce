/*
 * The same three callbacks: question count, answer result, start-button state.
 */
package com.evrotec.luyenthitiengnhat.fragment;

public interface FragmentListener
{
    void setNoOfQuestion(int noOfQuestion);

    void setAnswered(int questionNo, int rightAns);

    void setStartButtonClick(boolean isClick);
}

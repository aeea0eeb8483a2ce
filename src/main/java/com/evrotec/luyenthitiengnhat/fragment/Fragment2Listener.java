/*
 * Callbacks for question count, each answer's result, and start-button state.
 */
package com.evrotec.luyenthitiengnhat.fragment;

public interface Fragment2Listener
{
    void setNoOfQuestion(int noOfQuestion);

    void setAnswered(int questionNo, int rightAns);

    void setStartButtonClick(boolean isClick);
}

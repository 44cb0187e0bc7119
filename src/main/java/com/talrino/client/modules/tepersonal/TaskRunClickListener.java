/*
 * Click listener that calls start on the SpeechInput given at construction; every click starts
 * that same instance.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.j.SpeechInput;

class TaskRunClickListener implements View.OnClickListener {
    final TestActivity activity;

    private final SpeechInput task;

    TaskRunClickListener(TestActivity activity, SpeechInput task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.start();
    }
}

package com.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the create container's prompt bar (cn.welnotia.activity.CreateContainerActivity),
 * shared by the screen and its feature.create.input.InputFragment.
 */
class CreateViewModel : ViewModel() {
    /** The prompt bar sends only when the prompt has text. */
    val buttonEnabled = MutableLiveData(false)

    /** The prompt as typed or spoken; the bar shows it (its hint when empty). */
    val buttonText = MutableLiveData<String>()

    /** Emits once a spoken text is taken, so the speech button is ready for the next press. */
    val resetSpeech = MutableLiveData<Boolean>()

    fun onPromptChanged(prompt: String) {
        buttonEnabled.value = prompt.isNotBlank()
        buttonText.value = prompt
    }

    fun onSpeechTaken() {
        resetSpeech.value = true
    }
}

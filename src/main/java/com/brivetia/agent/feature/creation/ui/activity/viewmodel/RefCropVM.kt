/*
 * Holds the reference-crop screen's observable state. setSelectedImage posts to it whether actions
 * are enabled, the crop ratio restored for each image, and the selected subject, which is null for
 * picked images.
 */
package com.brivetia.agent.feature.creation.ui.activity.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio
import com.brivetia.agent.feature.model.SubjectElement

class RefCropVM : ViewModel() {

    val actionEnableLiveData = MutableLiveData(true)

    // Currently selected crop ratio
    val cropRatioLiveData = MutableLiveData(CropRatio.FREE)

    val subjectLiveData = MutableLiveData<SubjectElement?>(null)

}

// The exercise weaver's environment holder (its package holds no file of the sources; Kotlin, so it stays with the
// component's Kotlin files, not in stubs/, whose Kotlin files every build compiles): the
// component's afterInit hands in the player script environment (host, version) read from its service settings.
package com.nd.sdp.courseware.exerciseweaver.constant

import com.nd.sdp.courseware.exerciseweaver.model.ExerciseWeaverEnvironment

var exerciseWeaverEnvironment: ExerciseWeaverEnvironment? = null
    private set

fun ExerciseWeaverEnvironment.setExerciseWeaverEnvironment() {
    exerciseWeaverEnvironment = this
}

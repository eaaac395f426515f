package com.elvalia.imagefilterlib

/** The states of a [Resource]: the shared Resource status. */
typealias Status = com.elvalia.japperlib.data.Status

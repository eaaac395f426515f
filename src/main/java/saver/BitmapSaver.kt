package saver

typealias BitmapSaver = bitmapsaver.BitmapSaver
typealias BitmapSaveRequest = bitmapsaver.BitmapSaveRequest

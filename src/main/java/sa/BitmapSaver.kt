package sa

typealias BitmapSaver = bitmapsaver.BitmapSaver
typealias BitmapSaveRequest = bitmapsaver.BitmapSaveRequest

package storage

/** Downloads a poster's files once through the FileBox: the program's FileLoader does that. */
typealias ItemStorage = fileloader.FileLoader

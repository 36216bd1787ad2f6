package app.io

import java.io.File

/** Returns file's name without extension. */
fun File.nameWithoutExtension(): String = name.substringBeforeLast(".")

/*
 * Concrete subclass of FileTextReader that adds nothing; readText is reached through the companion
 * object.
 */
package app.io

class FileTextReaderImpl : FileTextReader()

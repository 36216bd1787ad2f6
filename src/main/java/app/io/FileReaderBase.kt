/*
 * Open base class with no members, extended by FileTextReader.
 */
package app.io

open class FileReaderBase

/*
 * Popup message that describes a task by its text and its required count.
 */
package game.player

class TaskMessage(
	iconUri: String,
	reward: Double,
	dismissable: Boolean,
	val taskText: String,
	val taskCount: Int
): GameMessage(iconUri, reward, dismissable)

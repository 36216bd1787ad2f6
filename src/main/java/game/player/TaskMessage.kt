package game.player

class TaskMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	val taskText: String,
	val taskCount: Int
): GameMessage(iconUri, duration, dismissable)

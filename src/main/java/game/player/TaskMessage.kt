package game.player

class TaskMessage(
	iconUri: String,
	duration: Double,
	dismissable: Boolean,
	private val taskText: String,
	private val taskCount: Int
): GameMessage(iconUri, duration, dismissable)
{
    fun getTaskCount() = this.taskCount
	fun getTaskText() = this.taskText
}

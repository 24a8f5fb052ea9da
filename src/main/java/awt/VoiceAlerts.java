package awt;

/**
 * Sound alert of an object: the sound file played while the condition holds, cycleIndex times.
 */
public class VoiceAlerts
{
	private String soundFilePath;
	private int cycleIndex;
	private DCSCondition isSoundPlayerCondition;

	public VoiceAlerts(String soundFilePath, int cycleIndex, DCSCondition cond)
	{
		this.soundFilePath = soundFilePath;
		this.cycleIndex = cycleIndex;
		this.isSoundPlayerCondition = cond;
	}

	public String getSoundFilePath()
	{
		return soundFilePath;
	}

	public int getCycleIndex()
	{
		return cycleIndex;
	}

	public DCSCondition getIsSoundPlayerCondition()
	{
		return isSoundPlayerCondition;
	}
}

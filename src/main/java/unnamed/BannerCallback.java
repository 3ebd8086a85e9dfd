package unnamed;

// OK of the banner message: the panel takes keys again
final class BannerCallback implements Callback
{
	private final ShowBannerAction banner;

	BannerCallback(ShowBannerAction banner)
	{
		this.banner = banner;
	}

	/**
	 * Runs the screen's UnblockAction directly within this callback.
	 */
	public final void run()
	{
		new UnblockAction(this.banner.screen).run();
	}
}

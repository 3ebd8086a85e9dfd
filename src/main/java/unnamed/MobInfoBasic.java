package unnamed;

// a -16 record drawn with the Sprite at 'link'
public final class MobInfoBasic extends MobInfo {
	public short stat;

	public MobInfoBasic() {
	}
}

package unnamed;

// a -16 record without art (link -2)
public final class MobInfoSimple extends MobInfo {
	public MobInfoSimple() {
	}
}

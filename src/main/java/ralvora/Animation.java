package ralvora;

import java.awt.Image;

/**
 * An animation which progresses through a set of frames,
 * and then either stops, loops back around or reverses.
 * To render the animation, call {@link #nextFrame()} until 
 * {@link #playing} is <code>false</code>
 */
public final class Animation {
	public Image[] frames;
	private int frameDelay;
	public int frameIndex;
	public int m_length;
	private int delayCounter;
	public boolean playing=true;
	private PlayMode loopMode;
	public Direction direction;

	/** Create a new Animation object, by cloning an existing one */
	public Animation(Animation a) {
		frames=a.frames;
		frameDelay=a.frameDelay;
		loopMode=a.loopMode;
		m_length=a.frames.length;
		direction=Direction.FORWARD;
	} //end Animation() ********************************************************

	/** Create a new Animation object, with frames, the number of frame drawing
	 * to skip for each animation frame, and whether to loop by reversing
	 */
	public Animation(Image[] frames, int frameDelay, PlayMode loopMode) {
		this.frames=frames;
		this.frameDelay=frameDelay;
		this.loopMode=loopMode;
		m_length=frames.length;
		this.direction=Direction.FORWARD;
	} //end Animation() ********************************************************

	public final Image nextFrame(){
		if(playing) {
			if(delayCounter < 1) {
				switch(this.direction) {
				case BACKWARD:
					if(frameIndex>0){ 
						this.frameIndex--; 
					} else {
						if(loopMode==PlayMode.LOOP) {
							this.frameIndex=frames.length-1;
						} else {
							if(loopMode==PlayMode.PINGPONG) {
								this.direction=Direction.FORWARD;
							} else {
								this.playing=false;
							}
						}
					}
					break;
				case FORWARD:
					if(frameIndex<frames.length-1) {
						this.frameIndex++;
					} else {
						if(loopMode==PlayMode.LOOP) {
							this.frameIndex=0;
						} else {
							if(loopMode==PlayMode.PINGPONG) {
								this.direction=Direction.BACKWARD;
							} else {
								this.playing=false;
							}
						}
					}
					break;
				default:
					break;
				}
				this.delayCounter=this.frameDelay;
			} else {
				delayCounter--;
			}
		}
		return frames[frameIndex];
	} //end nextFrame() *******************************************************
}

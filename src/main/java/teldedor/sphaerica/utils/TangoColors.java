package teldedor.sphaerica.utils;

import java.awt.Color;

/**
 * Named colour constants, implicitly public static final. ALUMINIUM_COLORS runs from darkest to
 * lightest, and PLUM_COLORS from light to dark.
 */
public interface TangoColors {

    /** Tango color: Light Butter */
	public final Color LIGHT_BUTTER = new Color(0xFCE94F);
	/** Tango color: Butter */
	public final Color BUTTER = new Color(0xEDD400);
	/** Tango color: Dark Butter */
	public final Color DARK_BUTTER = new Color(0xC4A000);

	/** Tango color: Light Orange */
	public final Color LIGHT_ORANGE = new Color(0xFCAF3E);
	/** Tango color: Orange */
	public final Color ORANGE = new Color(0xF57900);
	/** Tango color: Dark Orange */
	public final Color DARK_ORANGE = new Color(0xCE5C00);
	
	/** Tango color: Plum */
	public final Color PLUM = new Color(0x75507b);
	/** Tango color: Light Plum */
	public final Color LIGHT_PLUM = new Color(0xad7fa8);
	/** Tango color: Dark Plum */
	public final Color DARK_PLUM = new Color(0x5c3566);
	
	/** Tango color: Aluminium darkest */
	public final Color ALUMINIUM_DARKEST = new Color(0x2e3436);
	/** Tango color: Aluminium darker */
	public final Color ALUMINIUM_DARKER = new Color(0x555753);
	/** Tango color: Aluminium Dark */
	public final Color ALUMINIUM_DARK = new Color(0x888a85);
	/** Tango color: Aluminium Light */
	public final Color ALUMINIUM_LIGHT = new Color(0xbabdb6);
	
	/** Tango color: Light Chocolate */
	public final Color LIGHT_CHOCOLATE = new Color(0xe9b96e);
	
	/** A list of all the aluminium colors */
    public final Color[] ALUMINIUM_COLORS = {ALUMINIUM_DARKEST, ALUMINIUM_DARKER, ALUMINIUM_DARK, ALUMINIUM_LIGHT};
    
	/** A list of all the plum colors */
    public final Color[] PLUM_COLORS = {LIGHT_PLUM, PLUM, DARK_PLUM};
    
}

/*
 * Offers four colour themes for the Metal look and feel, chosen either from a radio-button menu or
 * through the static change method by lowercase name. Both paths install a theme object with
 * MetalLookAndFeel.setCurrentTheme and then call refresh, which sets the Metal look and feel
 * again. The menu items sit in static fields shared by every instance, so change can mark the
 * chosen item. It therefore needs a ThemeMenu to have been built first, since until then those
 * fields are null. The three nested classes each override the primary and secondary palette
 * colours of the default Metal theme.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ThemeMenu extends JMenu implements ActionListener
{
    /**
     * Static so the static change method can reach them; each newly built ThemeMenu replaces them
     * with its own items.
     */
    private static JRadioButtonMenuItem themeDefault;
    private static JRadioButtonMenuItem themeDesert;
    private static JRadioButtonMenuItem themeEmerald;
    private static JRadioButtonMenuItem themeRose;

    public ThemeMenu()
    {
        super("Themes");
        themeDefault = new JRadioButtonMenuItem("Default", true);
        themeDesert = new JRadioButtonMenuItem("Desert", false);
        themeEmerald = new JRadioButtonMenuItem("Emerald", false);
        themeRose = new JRadioButtonMenuItem("Rose", false);
        themeDefault.addActionListener(this);
        themeDesert.addActionListener(this);
        themeEmerald.addActionListener(this);
        themeRose.addActionListener(this);
        // Grouping the items means selecting one deselects the others, so only one theme shows as
        // chosen at a time.
        ButtonGroup bgroup = new ButtonGroup();
        bgroup.add(themeDefault);
        bgroup.add(themeDesert);
        bgroup.add(themeEmerald);
        bgroup.add(themeRose);
        add(themeDefault);
        add(themeDesert);
        add(themeEmerald);
        add(themeRose);
    }

    // reapplies the Metal look and feel so the current theme takes effect
    private static void refresh()
    {
        try
        {
            // Any failure is swallowed, so a theme that cannot be applied passes without notice to
            // the caller.
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Accepts default, desert, emerald or rose in lowercase; any other string changes nothing.
     * Setting the radio item by hand keeps the menu in step when the theme is chosen by code
     * rather than by a click.
     */
    public static void change(String theme)
    {
        if(theme.equals("default"))
        {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            refresh();
            themeDefault.setSelected(true);
        }
        if(theme.equals("desert"))
        {
            MetalLookAndFeel.setCurrentTheme(new desert());
            refresh();
            themeDesert.setSelected(true);
        }
        if(theme.equals("emerald"))
        {
            MetalLookAndFeel.setCurrentTheme(new emerald());
            refresh();
            themeEmerald.setSelected(true);
        }
        if(theme.equals("rose"))
        {
            MetalLookAndFeel.setCurrentTheme(new rose());
            refresh();
            themeRose.setSelected(true);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Matches the clicked item's displayed text, which is capitalised unlike the names change
        // accepts; the group has already selected the item, so only the theme and refresh are
        // needed here.
        if(((JRadioButtonMenuItem)e.getSource()).getText().equals("Default"))
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        if(((JRadioButtonMenuItem)e.getSource()).getText().equals("Desert"))
            MetalLookAndFeel.setCurrentTheme(new desert());
        if(((JRadioButtonMenuItem)e.getSource()).getText().equals("Emerald"))
            MetalLookAndFeel.setCurrentTheme(new emerald());
        if(((JRadioButtonMenuItem)e.getSource()).getText().equals("Rose"))
            MetalLookAndFeel.setCurrentTheme(new rose());
        refresh();
    }

    /**
     * Sand tones: primary colours run from the darkest (87, 87, 47) in getPrimary1 to the lightest
     * in getPrimary3, and secondary colours run from grey to a pale beige in getSecondary3; white
     * is left as in the default theme.
     */
    public static class desert extends DefaultMetalTheme
    {
        protected ColorUIResource getPrimary1()
        {
            return new ColorUIResource(87, 87, 47);
        }

        protected ColorUIResource getPrimary2()
        {
            return new ColorUIResource(159, 151, 111);
        }

        protected ColorUIResource getPrimary3()
        {
            return new ColorUIResource(199, 183, 143);
        }

        protected ColorUIResource getSecondary1()
        {
            return new ColorUIResource(111, 111, 111);
        }

        protected ColorUIResource getSecondary2()
        {
            return new ColorUIResource(159, 159, 159);
        }

        protected ColorUIResource getSecondary3()
        {
            return new ColorUIResource(231, 215, 183);
        }
    }

    /**
     * Greens in the same dark-to-light order; unlike desert it also overrides getWhite with a
     * green-tinted white (230, 255, 230).
     */
    public static class emerald extends DefaultMetalTheme
    {
        protected ColorUIResource getPrimary1()
        {
            return new ColorUIResource(51, 102, 51);
        }

        protected ColorUIResource getPrimary2()
        {
            return new ColorUIResource(102, 153, 102);
        }

        protected ColorUIResource getPrimary3()
        {
            return new ColorUIResource(153, 204, 153);
        }

        protected ColorUIResource getSecondary1()
        {
            return new ColorUIResource(102, 153, 102);
        }

        protected ColorUIResource getSecondary2()
        {
            return new ColorUIResource(153, 204, 153);
        }

        protected ColorUIResource getSecondary3()
        {
            return new ColorUIResource(183, 234, 183);
        }

        protected ColorUIResource getWhite()
        {
            return new ColorUIResource(230, 255, 230);
        }
    }

    /**
     * Mirrors emerald with the red and green channels swapped, e.g. primary 1 is (102, 51, 51)
     * against emerald's (51, 102, 51), and the same holds for every colour including the tinted
     * white.
     */
    public static class rose extends DefaultMetalTheme
    {
        protected ColorUIResource getPrimary1()
        {
            return new ColorUIResource(102, 51, 51);
        }

        protected ColorUIResource getPrimary2()
        {
            return new ColorUIResource(153, 102, 102);
        }

        protected ColorUIResource getPrimary3()
        {
            return new ColorUIResource(204, 153, 153);
        }

        protected ColorUIResource getSecondary1()
        {
            return new ColorUIResource(153, 102, 102);
        }

        protected ColorUIResource getSecondary2()
        {
            return new ColorUIResource(204, 153, 153);
        }

        protected ColorUIResource getSecondary3()
        {
            return new ColorUIResource(234, 183, 183);
        }

        protected ColorUIResource getWhite()
        {
            return new ColorUIResource(255, 230, 230);
        }
    }
}

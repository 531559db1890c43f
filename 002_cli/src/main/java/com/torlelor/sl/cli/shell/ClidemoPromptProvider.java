/*
 * Supplies the Spring Shell prompt text "SL:>", drawn in inverse video with a white foreground;
 * this component is registered only while the CLI profile is active.
 */
package com.torlelor.sl.cli.shell;

import org.jline.utils.AttributedString;
import org.jline.utils.AttributedStyle;
import org.springframework.context.annotation.Profile;
import org.springframework.shell.jline.PromptProvider;
import org.springframework.stereotype.Component;

/**
 * Prompt provider that changes the default prompt to "SL:>"
 *
 */
@Profile("CLI")
@Component
public class ClidemoPromptProvider implements PromptProvider {

    @Override
    public AttributedString getPrompt() {
        return new AttributedString("SL:>", AttributedStyle.INVERSE.foreground(AttributedStyle.WHITE));
    }
}

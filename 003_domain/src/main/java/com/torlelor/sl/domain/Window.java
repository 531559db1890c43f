package com.torlelor.sl.domain;

import lombok.Data;

/** A browser window: its handle and the title of the page it shows */
@Data
public class Window {
    private String handler;
    private String title;
}

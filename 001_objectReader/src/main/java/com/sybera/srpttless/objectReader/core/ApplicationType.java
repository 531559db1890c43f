package com.sybera.srpttless.objectReader.core;

import lombok.AllArgsConstructor;
import lombok.Data;

/** The kind of application a reader is made for */
@Data
@AllArgsConstructor
public class ApplicationType {
    private Long id;
    private String name;
}
